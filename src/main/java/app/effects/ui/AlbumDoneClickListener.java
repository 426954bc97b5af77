/*
 * Handles the album screen's done button: it counts the images in the activity's current bucket
 * that are marked selected, stores that count on the bucket's shared entry in SelectionState, and
 * closes the activity.
 */
package app.effects.ui;

import android.view.View;

import app.album.fragment.SelectionState;
import queen.independence.photoeditor.activity.DisplayAlbumActivity;

public class AlbumDoneClickListener implements View.OnClickListener {
    public final DisplayAlbumActivity activity;

    public AlbumDoneClickListener(DisplayAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int count = 0;
        // Only images whose selectedIndex is 0 or more are counted, so a bucket with no selected
        // images, or no images at all, stores 0.
        for (int index = 0; index < SelectionState.albumItems.get(activity.bucketid).images.size(); index++) {
            if (SelectionState.albumItems.get(activity.bucketid).images.get(index).selectedIndex >= 0) {
                count++;
            }
        }
        SelectionState.albumItems.get(activity.bucketid).selectedCount = count;
        activity.finish();
    }
}

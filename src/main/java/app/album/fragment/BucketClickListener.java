/*
 * On a tap, opens DisplayAlbumActivity with the tapped bucket's position as the "bucketid" extra,
 * then finishes the hosting activity.
 */
package app.album.fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import queen.independence.photoeditor.activity.DisplayAlbumActivity;

public class BucketClickListener implements View.OnClickListener {
    public final AlbumFragment.FragmentHost owner;
    public final int position;

    public BucketClickListener(AlbumFragment.FragmentHost owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = owner.fragment;

        // throw null raises a NullPointerException when the host has no fragment.
        if (fragment == null) {
            throw null;
        }
        Intent intent = new Intent(AlbumFragment.context, DisplayAlbumActivity.class);
        intent.putExtra("bucketid", position);
        // Starting the activity needs an attached fragment; a detached one gets an
        // IllegalStateException instead.
        if (fragment.getHost() != null) {
            fragment.startActivityForResult(intent, 0);
            fragment.getActivity().finish();
            return;
        }
        throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
    }
}

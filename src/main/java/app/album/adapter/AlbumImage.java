package app.album.adapter;

import android.net.Uri;

/**
 * One image of an album bucket: its content Uri and its place in the selection, -1 when it is not
 * selected.
 */
public class AlbumImage {
    public Uri uri;
    /**
     * ThumbnailClickListener sets this to the path's 0-based place in
     * SelectionState.selectedPaths.
     */
    public int selectedIndex = -1;
}

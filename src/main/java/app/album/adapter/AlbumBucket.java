package app.album.adapter;

import java.util.ArrayList;

/**
 * One album bucket and the images it holds, indexed by position in SelectionState.albumItems.
 */
public class AlbumBucket {
    public ArrayList<AlbumImage> images;
    public String bucketId;
    public String bucketName;
    /**
     * How many of the images were selected, counted when the album screen is left.
     */
    public int selectedCount;
}

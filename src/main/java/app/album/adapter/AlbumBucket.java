package app.album.adapter;

import java.util.ArrayList;

/**
 * One album bucket and the images it holds, indexed by position in AlbumState.albumItems.
 */
public class AlbumBucket {
    public ArrayList<AlbumImage> images;
    public int bucketId;
    public String bucketName;
}

/*
 * Holds the gallery's shared static state: the MediaStore column projection, the album list that
 * CameraAlbumLoader fills, and a listener. Each Album keeps its items both in order and by
 * imageId.
 */
package app.media.gallery;

import java.util.ArrayList;
import java.util.HashMap;

public class MediaAlbums {
    /**
     * CameraAlbumLoader reads these columns by name, so their order here doesn't affect it.
     */
    public static final String[] projection = new String[]{"_id", "bucket_id", "bucket_display_name", "_data", "datetaken", "orientation"};
    public static ArrayList<Album> albums = new ArrayList<>();
    public static MediaCallback listener;
    public MediaAlbums() {
    }

    public static class Album {
        public ArrayList<MediaItem> items = new ArrayList<>();
        public HashMap<Integer, MediaItem> itemsById = new HashMap<>();

        public Album(int bucketId, String bucketName, MediaItem cover, final boolean addCamera, final int bucket) {
        }

        public Album() {

        }
    }

    public static class MediaItem {
        public int imageId;
        public MediaItem(int bucketId, int imageId, long dateTaken, String path, int orientation, boolean isVideo, String thumbPath) {
            this.imageId = imageId;

        }
    }

}

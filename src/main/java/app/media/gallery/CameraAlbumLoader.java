/*
 * Rebuilds the static MediaAlbums.albums list from MediaStore images, newest first. Each row with
 * a non-empty path joins an "All Photos" album at index 0 and an album for its bucket, and
 * increments EditorState.loadedImageCount. The first bucket whose first seen photo lies under
 * DCIM/Camera/ is placed at index 1, and other buckets are appended in the order their newest
 * photo appears. The list is cleared before querying, so a failure mid-scan leaves only the albums
 * built so far.
 */
package app.media.gallery;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import app.EditorState;

import java.util.HashMap;

import queen.independence.photoeditor.autoBack.media.ApplicationLoader;

public class CameraAlbumLoader  implements Runnable{
    @Override
    @SuppressLint({"NewApi", "ShowToast"})
    public void run() {
        // Maps bucket_id to its album so later rows of the same bucket reuse it.
        HashMap<Integer, MediaAlbums.Album> map = new HashMap<>();
        String cameraDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/";
        MediaAlbums.albums.clear();
        System.out.println("1111111111111111111");
        Cursor cursor = null;
        MediaAlbums.Album allPhotos = null;


        try {
            map.clear();
            // Sorting by datetaken DESC makes the first row seen for each bucket its newest photo,
            // and that row decides where the bucket's album goes.
            cursor = MediaStore.Images.Media.query(ApplicationLoader.context.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaAlbums.projection, null, null, "datetaken DESC");
            if (cursor != null) {
                // Stays null until a camera-folder bucket is found; once it is set, later camera
                // buckets are appended instead of taking index 1.
                Integer cameraBucketId = null;
                int idColumn = cursor.getColumnIndex("_id");
                int bucketIdColumn = cursor.getColumnIndex("bucket_id");
                int bucketNameColumn = cursor.getColumnIndex("bucket_display_name");
                int dataColumn = cursor.getColumnIndex("_data");
                int dateTakenColumn = cursor.getColumnIndex("datetaken");
                while (cursor.moveToNext()) {
                    int imageId = cursor.getInt(idColumn);
                    int bucketId = cursor.getInt(bucketIdColumn);
                    String bucketName = cursor.getString(bucketNameColumn);
                    String path = cursor.getString(dataColumn);
                    long dateTaken = cursor.getLong(dateTakenColumn);
                    // Rows with a null or empty path are skipped: they are not counted and are
                    // added to no album.
                    if (path != null && path.length() != 0) {
                        // Orientation is 0 and isVideo false here; the last argument is the row's
                        // content URI, EXTERNAL_CONTENT_URI followed by its _id.
                        MediaAlbums.MediaItem mediaItem = new MediaAlbums.MediaItem(bucketId, imageId, dateTaken, path, 0, false,  "" + Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + cursor.getLong(cursor.getColumnIndexOrThrow("_id"))));

                        // Created lazily from the first kept row, so an empty result leaves albums
                        // empty rather than holding an empty All Photos.
                        if (allPhotos == null) {
                            allPhotos = new MediaAlbums.Album(0, "All Photos", mediaItem, false, 11111);
                            MediaAlbums.albums.add(0, allPhotos);
                        }
                        allPhotos.items.add(mediaItem);
                        // Keyed by imageId; a repeated id replaces the map entry while the list
                        // keeps both items.
                        allPhotos.itemsById.put(mediaItem.imageId, mediaItem);
                        MediaAlbums.Album bucketAlbum = map.get(bucketId);
                        Integer updatedCameraBucketId;
                        if (bucketAlbum == null) {
                            bucketAlbum = new MediaAlbums.Album(bucketId, bucketName, mediaItem, false, 11111);
                            map.put(bucketId, bucketAlbum);
                            // the first bucket inside the camera folder goes right after "All Photos"
                            if (cameraBucketId != null || cameraDir == null || !path.startsWith(cameraDir)) {
                                MediaAlbums.albums.add(bucketAlbum);
                                updatedCameraBucketId = cameraBucketId;
                            } else {
                                // Example: the newest photo is in a Screenshots bucket and the
                                // next is in DCIM/Camera/, so the list is [All Photos,
                                // Screenshots]; Camera is then inserted at 1, giving [All Photos,
                                // Camera, Screenshots].
                                MediaAlbums.albums.add(1, bucketAlbum);
                                updatedCameraBucketId = bucketId;
                            }
                        } else {
                            updatedCameraBucketId = cameraBucketId;
                        }
                        bucketAlbum.items.add(mediaItem);
                        bucketAlbum.itemsById.put(mediaItem.imageId, mediaItem);
                        EditorState.loadedImageCount++;
                        cameraBucketId = updatedCameraBucketId;
                    }
                }
            }
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        } catch (Throwable th) {
            // Any Throwable, including an unchecked one from the query, is logged and swallowed,
            // and albums keeps whatever was built before it.
            Log.e("tmessages", "" + th);
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
       if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
        }
        try {
            MainThread.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MediaCallback callback = MediaAlbums.listener;
                }
            });
        } catch (Exception e) {
        }
    }

    public CameraAlbumLoader(MediaAlbums mediaAlbums) {
    }

    }

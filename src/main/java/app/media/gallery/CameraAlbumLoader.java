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

/**
 * Rebuilds MediaAlbums.albums from MediaStore images. An "All Photos" album sits at index 0 and
 * holds every image, followed by one album per bucket_id.
 */
public class CameraAlbumLoader  implements Runnable{
    @Override
    @SuppressLint({"NewApi", "ShowToast"})
    public void run() {
        HashMap<Integer, MediaAlbums.Album> map = new HashMap();
        String str = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/";
        // The shared list is cleared before the query, so it stays empty if the query throws.
        MediaAlbums.albums.clear();
        System.out.println("1111111111111111111");
        Cursor query = null;
        MediaAlbums.Album album = null;


        try {
            map.clear();
            // Rows come newest first, so each album's cover and first item is its newest image.
            query = MediaStore.Images.Media.query(ApplicationLoader.context.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaAlbums.projection, null, null, "datetaken DESC");
            if (query != null) {
                // Holds the bucket placed at index 1. Once it is set, every later new bucket is
                // appended at the end.
                Integer num = null;
                int columnIndex = query.getColumnIndex("_id");
                int columnIndex2 = query.getColumnIndex("bucket_id");
                int columnIndex3 = query.getColumnIndex("bucket_display_name");
                int columnIndex4 = query.getColumnIndex("_data");
                int columnIndex5 = query.getColumnIndex("datetaken");
                while (query.moveToNext()) {
                    int i = query.getInt(columnIndex);
                    int i2 = query.getInt(columnIndex2);
                    String string = query.getString(columnIndex3);
                    String string2 = query.getString(columnIndex4);
                    long j = query.getLong(columnIndex5);
                    // Rows without a file path are skipped entirely and appear in no album.
                    if (string2 != null && string2.length() != 0) {
                        MediaAlbums.MediaItem mediaItem = new MediaAlbums.MediaItem(i2, i, j, string2, 0, false,  "" + Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + query.getLong(query.getColumnIndexOrThrow("_id"))));

                        if (album == null) {
                            // Created on the first row that has a path, so a device with no such
                            // images gets no "All Photos" entry.
                            album = new MediaAlbums.Album(0, "All Photos", mediaItem, false, 11111);
                            MediaAlbums.albums.add(0, album);
                        }
                        album.items.add(mediaItem);
                        album.itemsById.put(mediaItem.imageId, mediaItem);
                        MediaAlbums.Album album3 = map.get(i2);
                        Integer num2;
                        if (album3 == null) {
                            album3 = new MediaAlbums.Album(i2, string, mediaItem, false, 11111);
                            map.put(i2, album3);
                            // the first bucket inside the camera folder goes right after "All Photos"
                            if (num != null || str == null || !string2.startsWith(str)) {
                                MediaAlbums.albums.add(album3);
                                num2 = num;
                            } else {
                                MediaAlbums.albums.add(1, album3);
                                num2 = i2;
                            }
                        } else {
                            num2 = num;
                        }
                        album3.items.add(mediaItem);
                        album3.itemsById.put(mediaItem.imageId, mediaItem);
                        EditorState.brushSize++;
                        num = num2;
                    }
                }
            }
            if (query != null) {
                try {
                    query.close();
                } catch (Exception e2) {
                }
            }
        } catch (Throwable th) {
            Log.e("tmessages", "" + th);
            if (query != null) {
                try {
                    query.close();
                } catch (Exception e2) {
                }
            }
        }
       if (query != null) {
                try {
                    query.close();
                } catch (Exception e3) {
                }
        }
        try {
            MainThread.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MediaCallback callback = MediaAlbums.listener;
                }
            });
        } catch (Exception e4) {
        }
    }

    public CameraAlbumLoader(MediaAlbums mediaAlbums) {
    }

    }

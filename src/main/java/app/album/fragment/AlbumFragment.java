/*
 * Lists the device's image buckets in a ListView. onCreateView stores the activity in the static
 * context, fills SelectionState.albumItems from MediaStore on the calling thread, starts a
 * CameraAlbumLoader on a new thread, then builds an inline adapter that reads albumItems directly.
 * Each row gets a BucketClickListener holding the shared FragmentHost and the row's position, so a
 * row position is also the bucket's index in albumItems.
 */
package app.album.fragment;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.album.adapter.AlbumBucket;
import app.album.adapter.AlbumImage;
import app.media.gallery.CameraAlbumLoader;
import app.media.gallery.MediaAlbums;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The Albums tab: one row per image bucket of the device, with its name and image count. A row
 * opens DisplayAlbumActivity through BucketClickListener.
 */
public class AlbumFragment extends Fragment {
    /**
     * The host activity, which BucketClickListener builds its intent from.
     */
    public static Context context;
    /**
     * One per fragment instance; onCreateView fills it before any row is built.
     */
    public FragmentHost host = new FragmentHost();

    /**
     * Hands this fragment to the rows' BucketClickListener.
     */
    public static class FragmentHost {
        public Fragment fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Static, so each new view overwrites it with its own activity.
        context = getActivity();
        host.fragment = this;
        // Runs before the list exists, so the first layout already sees every bucket.
        loadBuckets(context.getContentResolver());
        new Thread(new CameraAlbumLoader(new MediaAlbums())).start();
        ListView list = new ListView(context);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return SelectionState.albumItems.size();
            }

            @Override
            public Object getItem(int position) {
                return SelectionState.albumItems.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new row is inflated on each call, ignoring convertView, so every row carries a
                // fresh listener with its current position.
                TextView row = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
                AlbumBucket bucket = SelectionState.albumItems.get(position);
                // A bucket named Camera with 42 images reads "Camera (42)".
                row.setText(bucket.bucketName + " (" + bucket.images.size() + ")");
                row.setTextColor(Color.WHITE);
                row.setOnClickListener(new BucketClickListener(host, position));
                return row;
            }
        });
        return list;
    }

    /**
     * Fills SelectionState.albumItems with one bucket per bucket id, in the order of each bucket's
     * newest image, each holding its images newest first.
     */
    public static void loadBuckets(ContentResolver resolver) {
        // Clearing first makes repeated calls rebuild the list instead of appending duplicates.
        SelectionState.albumItems.clear();
        // The map finds a bucket by id; albumItems keeps the order in which buckets were first
        // seen.
        HashMap<String, AlbumBucket> buckets = new HashMap<>();
        // Sorted by DATE_TAKEN descending, so the first row met for a bucket is its newest image,
        // and buckets come in the order of their newest images.
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        // With no cursor, albumItems stays empty and the list shows no rows.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            // Column indexes follow the projection: 0 is _ID, 1 BUCKET_ID, 2 BUCKET_DISPLAY_NAME.
            AlbumBucket bucket = buckets.get(cursor.getString(1));
            if (bucket == null) {
                bucket = new AlbumBucket();
                bucket.bucketId = cursor.getString(1);
                bucket.bucketName = cursor.getString(2);
                bucket.images = new ArrayList<>();
                buckets.put(bucket.bucketId, bucket);
                SelectionState.albumItems.add(bucket);
            }
            AlbumImage image = new AlbumImage();
            // The image's content Uri is its row id appended to the external images Uri.
            image.uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            bucket.images.add(image);
        }
        cursor.close();
    }
}

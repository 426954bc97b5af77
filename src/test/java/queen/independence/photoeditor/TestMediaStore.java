/*
 * Acts as a media store for tests, backed by an in-memory SQLite images table. The table is
 * registered with Robolectric under the "media" authority. addImage writes a JPEG with an EXIF
 * orientation segment spliced in after the start marker, then inserts the row through this
 * provider's own insert. query turns an item URI into an _id lookup, and openFile reuses query to
 * find the stored path and open it read-only. delete and update change nothing and report zero
 * rows, and getType always answers image/jpeg.
 */
package queen.independence.photoeditor;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The device's media store for tests: a provider for the "media" authority over image files the
 * test writes, answering the app's queries, inserts and file opens from an in-memory table.
 */
public class TestMediaStore extends ContentProvider {
    /**
     * Created in onCreate, so it is null until register has run.
     */
    public SQLiteDatabase db;

    public static TestMediaStore register() {
        // Builds the provider, calls onCreate and serves it for the "media" authority.
        return Robolectric.setupContentProvider(TestMediaStore.class, "media");
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database; its rows exist only as long as this provider
        // instance.
        db = SQLiteDatabase.create(null);
        // Column names match MediaStore's image columns. addImage fills only _data, bucket_id,
        // bucket_display_name and datetaken, so orientation and mime_type stay NULL and the
        // rotation lives only in the file's EXIF.
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_id TEXT,"
                + " bucket_display_name TEXT, datetaken INTEGER, orientation INTEGER, mime_type TEXT)");
        return true;
    }

    /**
     * Writes a solid-colour JPEG of the given size, or the given bitmap, with the given EXIF
     * orientation, into dir and adds it to the store.
     */
    public Uri addImage(File dir, String name, String bucket, long taken, int color, int width, int height, int exifOrientation) throws IOException {
        // Solid colour of the given size; the overload below does the writing.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return addImage(dir, name, bucket, taken, bitmap, exifOrientation);
    }

    public Uri addImage(File dir, String name, String bucket, long taken, Bitmap bitmap, int exifOrientation) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Quality 95; the encoder's output begins with the two-byte SOI marker that the write
        // below splits on.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        byte[] image = jpeg.toByteArray();
        // an APP1 Exif segment holding one IFD entry, Orientation (0x0112, SHORT), after the SOI
        byte[] exif = {(byte) 0xff, (byte) 0xe1, 0, 34, 'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42, 0, 0, 0, 8,
                0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, (byte) exifOrientation, 0, 0, 0, 0, 0, 0};
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes the SOI first, then the Exif segment, then the rest of the JPEG, so the
            // segment sits directly after the start marker.
            out.write(image, 0, 2);
            out.write(exif);
            out.write(image, 2, image.length - 2);
        }
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        // The bucket id comes from the name's String.hashCode, so images added with the same
        // bucket name share one id.
        values.put("bucket_id", String.valueOf(bucket.hashCode()));
        values.put("bucket_display_name", bucket);
        values.put("datetaken", taken);
        // Calls this provider's insert directly rather than going through a ContentResolver.
        return insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.getPathSegments().size() > 3) {
            selection = "_id = ?";
            selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
        }
        return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new row id is appended to the images collection URI, whatever URI was passed in.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, db.insert("images", null, values));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Going through query lets an item URI resolve to its one row, reading only the file path.
        try (Cursor cursor = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                // No matching row means no file to open.
                throw new FileNotFoundException(uri.toString());
            }
            // Opened read-only whatever mode is requested.
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Nothing is removed; zero rows are reported.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Nothing is changed; zero rows are reported.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }
}

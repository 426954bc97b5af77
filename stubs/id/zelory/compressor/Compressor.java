/*
 * Stand-in for the Compressor library (not served by the registries here): shrinks a photo for
 * upload by decoding it sampled down to fit the library's default 612 x 816 bounds.
 */
package id.zelory.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;

public class Compressor {
    private static final int MAX_WIDTH = 612;
    private static final int MAX_HEIGHT = 816;

    public Compressor(Context context) {
    }

    public Bitmap compressToBitmap(File imageFile) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Not an image: " + imageFile);
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= MAX_WIDTH && options.outHeight / (sample * 2) >= MAX_HEIGHT) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // Unlike the library, the result is never turned by its EXIF orientation.
        return BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
    }
}

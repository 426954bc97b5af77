/*
 * Drives the image-viewer activity under Robolectric against two real PNG files in a temporary
 * folder, with the shared path list holding both and the activity opened on the second. One test
 * idles the main looper until the image view holds a bitmap, then checks that its centre is the
 * saved red. One presses share and checks the scanner was asked about the shown file and that the
 * chooser wraps a send intent carrying the scanner's URI. One presses delete and checks that only
 * the shown file and its list entry go.
 */
package queen.independence.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import app.DetailsListAdapter;
import queen.independence.photoeditor.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DisplayImageTest.ScannerShadow.class)
public class DisplayImageTest {
    /** Robolectric's own shadow records the paths but never calls back; this one answers as the scanner does. */
    @Implements(MediaScannerConnection.class)
    public static class ScannerShadow {
        /**
         * Static, so it keeps the last scanned path across tests; only the share test reads it,
         * right after its own click sets it.
         */
        static String scannedPath;

        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
            scannedPath = paths[0];
            // Answers at once on the calling thread with a fixed URI, so the share test can
            // compare the stream extra with this exact value straight after the click.
            callback.onScanCompleted(paths[0], Uri.parse("content://media/external/images/media/42"));
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File kept, shown;
    private DisplayImage activity;

    @Before
    public void openTheSecondOfTwoSavedImages() throws Exception {
        kept = save("kept.png", Color.BLUE);
        shown = save("shown.png", Color.RED);
        // A fresh mutable copy before each test, because the delete test removes from this static
        // list and the list outlives the activity.
        DetailsListAdapter.filePaths = new ArrayList<>(Arrays.asList(kept.getPath(), shown.getPath()));
        // Position 1 is the index of the shown file in the list set just above.
        Intent intent = new Intent().putExtra("filepath", shown.getPath()).putExtra("position", 1);
        activity = Robolectric.buildActivity(DisplayImage.class, intent).setup().get();
    }

    private File save(String name, int color) throws Exception {
        // A solid fill, so any pixel, such as the centre read in showsTheFile, has the fill
        // colour; PNG at quality 100 keeps it exact.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void showsTheFile() throws Exception {
        ImageView view = activity.findViewById(R.id.iv_image);
        // The image arrives after the click returns, so this waits up to 100 rounds of 50 ms,
        // about five seconds, idling the main looper each round so posted work runs.
        for (int i = 0; i < 100 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap shownBitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(Color.RED, shownBitmap.getPixel(shownBitmap.getWidth() / 2, shownBitmap.getHeight() / 2));
    }

    @Test
    public void shareOpensAChooserWithTheScannedUri() {
        activity.findViewById(R.id.share).performClick();

        assertEquals(shown.getPath(), ScannerShadow.scannedPath);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.parse("content://media/external/images/media/42"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteRemovesTheFileAndItsListEntry() {
        activity.findViewById(R.id.delete).performClick();

        assertFalse(shown.exists());
        assertTrue(kept.exists());
        assertEquals(Arrays.asList(kept.getPath()), DetailsListAdapter.filePaths);
        assertTrue(activity.isFinishing());
    }
}

/*
 * Tests the adjust screen on a 20x20 picture of one colour, (100, 150, 200), passed in through
 * EditorState.maskBitmap before the activity is created. Each test drives a panel tab, slider or
 * button and reads the result from the preview ImageView. Most checks read its bitmap's centre
 * pixel; the temperature check reads what the view draws. The tests cover the sliders, the channel
 * boost, the temperature table, compare, Next and Back. The original picture object must survive
 * all slider changes in EditorState untouched.
 */
package queen.independence.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.ColorEntry;
import app.EditorState;
import queen.independence.photoeditor.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdjustActivityTest {
    Bitmap original;
    Adjust_activity adjust;

    @Before
    public void open() {
        // A uniform colour makes any pixel stand for the whole picture, so only (10, 10) is read.
        original = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        original.eraseColor(Color.rgb(100, 150, 200));
        // Set before setupActivity so the screen opens on this picture.
        EditorState.maskBitmap = original;
        adjust = Robolectric.setupActivity(Adjust_activity.class);
    }

    int previewPixel() {
        // Reads the bitmap inside the preview's drawable, so no view scaling affects the pixel.
        return ((BitmapDrawable) adjust.previewImage.getDrawable()).getBitmap().getPixel(10, 10);
    }

    @Test
    public void eachPanelsSliderChangesThePreviewFromTheOriginal() {
        int[][] tabs = {{R.id.lll_Sat, R.id.satbar}, {R.id.lll_Br, R.id.brightbar}, {R.id.lll_Cont, R.id.contbar},
                {R.id.lll_Glow, R.id.glowbar}, {R.id.lll_Lightness, R.id.lightbar}, {R.id.lll_Vibrance, R.id.Vibrancebar},
                {R.id.lll_RGB, R.id.redbar}};
        for (int[] tab : tabs) {
            // The tab click must make the slider's parent panel visible before the slider is
            // moved.
            adjust.findViewById(tab[0]).performClick();
            SeekBar bar = (SeekBar) adjust.findViewById(tab[1]);
            assertEquals(View.VISIBLE, ((View) bar.getParent()).getVisibility());
            bar.setProgress(bar.getMax());
            // At its maximum, each slider must change the preview's centre pixel from the
            // original's.
            assertFalse(previewPixel() == original.getPixel(10, 10));
            // Put back to 0 before the next panel is opened.
            bar.setProgress(0);
        }
        // The sliders must never replace or alter the original picture object held in EditorState.
        assertSame(original, EditorState.maskBitmap);
    }

    @Test
    public void aChannelSliderAboveItsMiddleBoostsThatChannelAlone() {
        // Here 255 is taken as the red slider's neutral point and 512 as a setting above it. Red
        // 100 is expected to become min(255, 2 * 100) = 200, within 2, while green and blue stay
        // as they were.
        adjust.redBar.setProgress(512);
        int boosted = previewPixel();
        adjust.redBar.setProgress(255);
        int neutral = previewPixel();
        assertEquals(Math.min(255, 2 * Color.red(neutral)), Color.red(boosted), 2);
        assertEquals(Color.green(neutral), Color.green(boosted));
        assertEquals(Color.blue(neutral), Color.blue(boosted));
    }

    @Test
    public void temperatureTintsThroughTheColourTable() {
        // Table entry 36 is expected to hold red 255 and blue 72.
        ColorEntry warmest = (ColorEntry) EditorState.temperatureColors.get(36);
        assertEquals(255, warmest.red);
        assertEquals(72, warmest.blue);
        // The temperature slider is set to 100, and the result is checked against table entry 36.
        adjust.temperatureBar.setProgress(100);
        // Draws the view itself rather than reading its bitmap, so any tint applied when drawing
        // is included.
        Bitmap shown = Bitmap.createBitmap(adjust.previewImage.getWidth(), adjust.previewImage.getHeight(), Bitmap.Config.ARGB_8888);
        adjust.previewImage.draw(new Canvas(shown));
        int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertEquals(100, Color.red(pixel), 2);
        // Each channel is scaled by the table value over 255: red stays 100 * 255 / 255 = 100, and
        // blue becomes 200 * 72 / 255 = 56 in integer division.
        assertEquals(200 * 72 / 255, Color.blue(pixel), 2);
    }

    @Test
    public void compareShowsTheOriginalOnlyWhileHeldAndNextHandsThePreviewToTheEditor() {
        long now = SystemClock.uptimeMillis();
        // The compare image is shown only while the finger is down and hidden again on release.
        adjust.compareButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.VISIBLE, adjust.compareImage.getVisibility());
        adjust.compareButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(View.GONE, adjust.compareImage.getVisibility());

        adjust.findViewById(R.id.adjust_Next).performClick();
        // After Next, maskBitmap is expected to be replaced by a picture as wide as mainFrame. The
        // screen starts Edit_activity for a result and finishes.
        assertEquals(adjust.mainFrame.getWidth(), EditorState.maskBitmap.getWidth());
        assertEquals(Edit_activity.class.getName(), shadowOf(adjust).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertTrue(adjust.isFinishing());
    }

    @Test
    public void backCloses() {
        adjust.findViewById(R.id.adjust_Back).performClick();
        assertTrue(adjust.isFinishing());
    }
}

/*
 * Tests the manual cut-out screen under Robolectric. Each test stores a prepared picture in
 * EditorState.maskBitmap, starts the activity, drives its edit view with synthetic touches and
 * reads the view's final bitmap back. The helpers turn fractions of the shown bitmap into pixel
 * reads and touch points. Undo and redo run behind a progress dialog, so the clicks that trigger
 * them pump the main looper until it closes. The tests cover layout, manual and automatic erasing,
 * restore, history with its listener, pinch zoom, and saving.
 */
package queen.independence.photoeditor.manualcrop;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.EditorState;
import app.lib.core.mask.Fingers;
import app.lib.core.mask.MaskImageView;
import queen.independence.photoeditor.activity.Set_Background;

/**
 * The manual cut-out screen over a 100 x 100 picture: a 10 px transparent frame around four
 * quadrants, red, (200,0,0) top right, (230,0,0) bottom left, blue bottom right.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraseActivityTest {
    /**
     * The red channels of these two colours are 25 and 55 below pure red, on either side of the
     * threshold of 30 that the layout test expects.
     */
    static final int NEAR_RED = Color.rgb(230, 0, 0);
    static final int FAR_RED = Color.rgb(200, 0, 0);
    EraseActivity erase;

    @Before
    public void open() {
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        for (int y = 10; y < 90; y++) {
            for (int x = 10; x < 90; x++) {
                // Picks the quadrant from the pixel's position, e.g. (70, 20) has y < 50 and x >=
                // 50, so it gets FAR_RED; pixels outside 10 to 89 stay transparent.
                picture.setPixel(x, y, y < 50 ? (x < 50 ? Color.RED : FAR_RED) : (x < 50 ? NEAR_RED : Color.BLUE));
            }
        }
        // Stored before the activity is built, so the screen starts with this picture.
        EditorState.maskBitmap = picture;
        erase = Robolectric.setupActivity(EraseActivity.class);
        // Lets layout work posted during setup finish, so the picture has been scaled to the
        // layout before any test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    Bitmap shown() {
        return erase.editView.getFinalBitmap();
    }

    /** The picture's pixel at the fractions (fx, fy) of its width and height. */
    int pixel(float fx, float fy) {
        // The casts truncate, so on a 400 px bitmap, for example, (0.3, 0.7) reads pixel (120,
        // 280).
        return shown().getPixel((int) (fx * shown().getWidth()), (int) (fy * shown().getHeight()));
    }

    boolean clear(float fx, float fy) {
        return Color.alpha(pixel(fx, fy)) == 0;
    }

    /** A finger drags across the picture at height fy (the brush sits offset above it) and lifts. */
    void stroke(float fy) {
        // The touch lands one offset below the image row it should edit; with the offset of 200
        // the layout test expects, fy 0.3 on an H px bitmap gives y = 0.3H + 200.
        float y = fy * shown().getHeight() + erase.editView.getOffset();
        float w = shown().getWidth();
        // Running from 0.2 to 0.8 of the width, the stroke crosses both the left and right
        // quadrants, inside the 10 px frame.
        erase.editView.dispatchTouchEvent(Fingers.one(ACTION_DOWN, 0.2f * w, y));
        erase.editView.dispatchTouchEvent(Fingers.one(ACTION_MOVE, 0.5f * w, y));
        erase.editView.dispatchTouchEvent(Fingers.one(ACTION_MOVE, 0.8f * w, y));
        erase.editView.dispatchTouchEvent(Fingers.one(ACTION_UP, 0.8f * w, y));
    }

    /** Clicks undo or redo and waits, as a person would, until its progress dialog goes away. */
    void clickAndWait(View button) throws InterruptedException {
        button.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The five-second deadline turns a dialog that never closes into a failed assertion
        // instead of an endless loop.
        long end = System.currentTimeMillis() + 5000;
        while (progress.isShowing()) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(20);
            // Runs main-thread callbacks, such as the dialog's dismissal, that the background work
            // posts when it ends.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void afterLayoutThePictureFitsTheLayoutWidthUnderAHiddenGuide() {
        // The guide view sits beneath the edit view in the layout's child order.
        assertSame(erase.maskView, erase.mainLayout.getChildAt(0));
        assertSame(erase.editView, erase.mainLayout.getChildAt(1));
        assertEquals(erase.mainLayout.getWidth(), shown().getWidth());
        assertEquals(shown().getWidth(), shown().getHeight());
        assertEquals(View.GONE, erase.maskView.getVisibility());
        assertEquals(5, erase.maskView.mode);
        assertEquals(0, erase.editView.mode);
        assertEquals(200, erase.editView.getOffset());
        assertEquals(28, erase.editView.radius);
        assertEquals(30, erase.editView.threshold);
    }

    @Test
    @Config(qualifiers = "land")
    public void inAWideLayoutThePictureFitsTheLayoutHeight() {
        assertEquals(erase.mainLayout.getHeight(), shown().getHeight());
        assertEquals(shown().getWidth(), shown().getHeight());
    }

    @Test
    public void manualEraseClearsUnderTheStroke() {
        erase.manualButton.performClick();
        stroke(0.3f);
        // One stroke at 0.3 clears its row and leaves the bottom quadrants alone, adding one
        // history entry.
        assertTrue(clear(0.5f, 0.3f));
        assertEquals(Color.BLUE, pixel(0.7f, 0.7f));
        assertEquals(1, erase.editView.history.size());
    }

    @Test
    public void autoEraseClearsTheTouchedColourWithinTheThreshold() {
        erase.autoButton.performClick();
        assertEquals(View.VISIBLE, erase.thresholdLayout.getVisibility());
        float y = 0.3f * shown().getHeight() + erase.editView.getOffset();
        erase.editView.dispatchTouchEvent(Fingers.one(ACTION_DOWN, 0.3f * shown().getWidth(), y));
        erase.editView.dispatchTouchEvent(Fingers.one(ACTION_UP, 0.3f * shown().getWidth(), y));
        // The tap hits pure red: NEAR_RED is within the threshold and is cleared too, while
        // FAR_RED and blue stay.
        assertTrue(clear(0.3f, 0.3f));
        assertTrue(clear(0.3f, 0.7f));                 // 25 from red
        assertEquals(FAR_RED, pixel(0.7f, 0.3f));      // 55 from red
        assertEquals(Color.BLUE, pixel(0.7f, 0.7f));
    }

    @Test
    public void restoreBringsErasedPixelsBack() {
        erase.manualButton.performClick();
        stroke(0.3f);
        erase.restoreButton.performClick();
        // Restore mode shows the guide, and a second stroke along the same row brings back the
        // original colours of both top quadrants.
        assertEquals(View.VISIBLE, erase.maskView.getVisibility());
        stroke(0.3f);
        assertEquals(Color.RED, pixel(0.3f, 0.3f));
        assertEquals(FAR_RED, pixel(0.7f, 0.3f));
    }

    @Test
    public void undoAndRedoStepThroughHistoryAndSayWhatIsAvailable() throws Exception {
        List<String> heard = new ArrayList<>();
        erase.editView.stateListener = new MaskImageView.StateListener() {
            public void onUndoAvailable(boolean available) {
                heard.add("undo " + available);
            }

            public void onRedoAvailable(boolean available) {
                heard.add("redo " + available);
            }
        };
        erase.manualButton.performClick();
        stroke(0.3f);
        stroke(0.7f);
        // Only the undo and redo events are recorded from here on.
        heard.clear();

        clickAndWait(erase.undoButton);
        assertTrue(clear(0.5f, 0.3f));
        assertEquals(NEAR_RED, pixel(0.3f, 0.7f));
        clickAndWait(erase.undoButton);
        assertEquals(Color.RED, pixel(0.3f, 0.3f));
        // The first undo reports only that redo is available; the second, which empties the undo
        // side, reports undo false and then redo true.
        assertEquals(Arrays.asList("redo true", "undo false", "redo true"), heard);

        heard.clear();
        clickAndWait(erase.redoButton);
        assertTrue(clear(0.5f, 0.3f));
        assertEquals(NEAR_RED, pixel(0.3f, 0.7f));
        clickAndWait(erase.redoButton);
        assertTrue(clear(0.5f, 0.7f));
        // Redo mirrors undo: each redo reapplies one stroke in order, and the last one reports
        // that nothing is left to redo.
        assertEquals(Arrays.asList("undo true", "redo false", "undo true"), heard);
    }

    @Test
    public void zoomModeScalesTheLayoutOnAPinchWithoutErasing() {
        erase.manualButton.performClick();
        erase.zoomButton.performClick();
        erase.mainLayout.dispatchTouchEvent(Fingers.one(ACTION_DOWN, 100, 100));
        erase.mainLayout.dispatchTouchEvent(Fingers.two(ACTION_POINTER_DOWN, 100, 100, 150, 100));
        erase.mainLayout.dispatchTouchEvent(Fingers.two(ACTION_MOVE, 50, 100, 200, 100));
        // The fingers start 50 px apart and spread to 150 px apart, a factor of 3.
        assertEquals(3, erase.mainLayout.getScaleX(), 1e-4);
        assertEquals(3, erase.mainLayout.getScaleY(), 1e-4);
        // In zoom mode the touches only scale the layout, so no erase step is recorded.
        assertTrue(erase.editView.history.isEmpty());
    }

    @Test
    public void saveTrimsToTheOpaquePixelsAndOpensTheBackgroundScreen() {
        // Runs the save task inline, so its work is done by the time the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        erase.saveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap cut = EditorState.maskBitmap;
        // The 10 px frame on each side of the 100 px picture leaves 80% once trimmed; the
        // tolerance of 2 allows for rounding when the picture is scaled. The four corners then
        // hold the four quadrant colours.
        assertEquals(0.8f * shown().getWidth(), cut.getWidth(), 2);
        assertEquals(Color.RED, cut.getPixel(0, 0));
        assertEquals(FAR_RED, cut.getPixel(cut.getWidth() - 1, 0));
        assertEquals(NEAR_RED, cut.getPixel(0, cut.getHeight() - 1));
        assertEquals(Color.BLUE, cut.getPixel(cut.getWidth() - 1, cut.getHeight() - 1));
        ShadowActivity.IntentForResult next = shadowOf(erase).getNextStartedActivityForResult();
        assertEquals(Set_Background.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(111, next.requestCode);
        assertTrue(erase.isFinishing());
    }
}

/*
 * Tests the brush eraser of Crop_Activity. The test puts a red picture in EditorState.maskBitmap
 * before the activity is created. Touches built by Fingers are sent to its imageView. Erasing is
 * checked by pixel alpha in column 50 of croppedBitmap, the image with live erasing, and of
 * baseBitmap, which only takes strokes once they fall off the undo list. Tests also follow the
 * undo and redo lists of paths and brush widths, the buttons' enabled state, and what Done leaves
 * in EditorState before Set_Background comes up.
 */
package queen.independence.photoeditor.activity;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_UP;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.EditorState;
import app.lib.core.mask.Fingers;
import queen.independence.photoeditor.AppHost;

/** The brush eraser over the auto cut-out: a 100 x 100 red picture, shown unscaled at zoom 1. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {
    Crop_Activity crop;

    @Before
    public void open() {
        // Every test starts on a 100x100 picture unless it reopens the screen itself.
        openOn(100, 100);
    }

    /** Opens the screen on a red picture of the given size. */
    void openOn(int width, int height) {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // Must be set before the activity is created, since the screen works from this picture.
        EditorState.maskBitmap = picture;
        crop = Robolectric.setupActivity(Crop_Activity.class);
    }

    /** A finger drags across picture row y (the brush sits offsetValue above the finger) and lifts. */
    void stroke(float y) {
        // Adding the current offset puts the brush, not the finger, on picture row y. With the 350
        // offset used below, row 50 means a finger at 400.
        float fy = y + crop.offsetValue;
        // Down, two moves and up make one finished stroke across x 20..80. The up is what records
        // it as a single undo step.
        touch(Fingers.one(ACTION_DOWN, 20, fy));
        touch(Fingers.one(ACTION_MOVE, 50, fy));
        touch(Fingers.one(ACTION_MOVE, 80, fy));
        touch(Fingers.one(ACTION_UP, 80, fy));
    }

    void touch(android.view.MotionEvent event) {
        crop.imageView.dispatchTouchEvent(event);
    }

    /** A finger presses a slider at x and lifts. */
    static void slide(View bar, float x) {
        // x values past either end, such as -50 or 10000, push the slider to its minimum or
        // maximum; y 5 keeps the touch on the bar.
        bar.dispatchTouchEvent(Fingers.one(ACTION_DOWN, x, 5));
        bar.dispatchTouchEvent(Fingers.one(ACTION_UP, x, 5));
    }

    static boolean clear(Bitmap picture, int y) {
        // Column 50 is the middle of every stroke's x range, and alpha 0 there means the brush
        // erased that row.
        return Color.alpha(picture.getPixel(50, y)) == 0;
    }

    @Test
    public void oneFingerStrokeErasesUnderTheBrushAboveTheFingerAsOneUndoStep() {
        stroke(50);
        assertTrue(clear(crop.croppedBitmap, 50));
        assertTrue(clear(crop.croppedBitmap, 80));   // brush 70 wide: 30 below the line is erased
        assertFalse(clear(crop.croppedBitmap, 90));
        assertFalse(clear(crop.baseBitmap, 50));        // the base keeps it until the undo list is full
        assertEquals(1, crop.undoPath.size());
        // The default width of 70 is recorded once per stroke.
        assertEquals(Arrays.asList(70), crop.undoBrushSizeVector);
        assertTrue(crop.undoButton.isEnabled());
        assertFalse(crop.redoButton.isEnabled());
    }

    @Test
    public void sizeAndOffsetSlidersChangeTheBrush() {
        slide(crop.sizeControlSeekBar, -50);         // left end: size 20
        slide(crop.offsetControlSeekBar, 10000);     // right end: offset 350
        // The radius is half of the size-20 brush.
        assertEquals(10, crop.brushImageView.radius, 0);
        assertEquals(350, crop.brushImageView.offset, 0);
        assertEquals(350, crop.offsetValue);

        stroke(50);
        // A brush 20 wide reaches 10 rows either side of row 50, so row 58 is erased and row 65 is
        // not.
        assertTrue(clear(crop.croppedBitmap, 58));
        assertFalse(clear(crop.croppedBitmap, 65));
        assertEquals(Arrays.asList(20), crop.undoBrushSizeVector);
    }

    @Test
    public void twoFingersZoomAndDropTheUnfinishedStroke() {
        // The finger is at y 300 with no offset added. The next check expects row 50 to be erased
        // there, so the default offset puts the brush 250 above the finger.
        touch(Fingers.one(ACTION_DOWN, 20, 300));
        touch(Fingers.one(ACTION_MOVE, 80, 300));
        // Erasing already shows in the cropped picture during the stroke, before the finger lifts.
        assertTrue(clear(crop.croppedBitmap, 50));
        touch(Fingers.two(ACTION_POINTER_DOWN, 80, 300, 180, 300));
        // A second finger going down drops the stroke in progress, so the erased pixels come back.
        assertFalse(clear(crop.croppedBitmap, 50));
        // The fingers move from 100 apart to 200 apart, which is why the zoom is expected to be 2.
        touch(Fingers.two(ACTION_MOVE, 30, 300, 230, 300));
        touch(Fingers.two(ACTION_POINTER_UP, 30, 300, 230, 300));
        touch(Fingers.one(ACTION_UP, 30, 300));

        assertEquals(2, crop.imageView.getCurrentZoom(), 1e-4);
        assertFalse(clear(crop.croppedBitmap, 50));
        // The dropped stroke leaves no undo step behind.
        assertTrue(crop.undoPath.isEmpty());
        assertFalse(crop.undoButton.isEnabled());
    }

    @Test
    public void theEleventhStrokeCommitsTheOldestIntoTheBase() {
        // The row-10 stroke is the oldest. Ten more at row 90 make eleven, so the list stays at 10
        // and only the row-10 stroke is committed into the base.
        stroke(10);
        for (int i = 0; i < 10; i++) {
            stroke(90);
        }
        assertEquals(10, crop.undoPath.size());
        assertEquals(10, crop.undoBrushSizeVector.size());
        assertTrue(clear(crop.baseBitmap, 10));
        assertFalse(clear(crop.baseBitmap, 90));
    }

    @Test
    public void undoAndRedoMoveStrokesWithTheirWidthsAndRedraw() {
        stroke(20);
        slide(crop.sizeControlSeekBar, -50);
        // The second stroke is made with the brush at minimum size, so the two undo entries hold
        // widths 70 and 20.
        stroke(80);

        crop.undoButton.performClick();
        // Undo moves the newest stroke, width 20, to the redo lists and redraws from the base with
        // what remains, so row 80 is red again.
        assertEquals(Arrays.asList(70), crop.undoBrushSizeVector);
        assertEquals(Arrays.asList(20), crop.redoBrushSizeVector);
        assertEquals(1, crop.redoPath.size());
        assertFalse(clear(crop.croppedBitmap, 80));
        assertTrue(clear(crop.croppedBitmap, 20));
        assertTrue(crop.undoButton.isEnabled());
        assertTrue(crop.redoButton.isEnabled());

        crop.undoButton.performClick();
        // The redo list takes each undone width at its end, giving [20, 70].
        assertEquals(Arrays.asList(20, 70), crop.redoBrushSizeVector);
        assertFalse(clear(crop.croppedBitmap, 20));
        assertFalse(crop.undoButton.isEnabled());

        crop.redoButton.performClick();
        crop.redoButton.performClick();
        // The two redos bring the widths back in their original order, [70, 20], and row 80 is
        // erased again.
        assertEquals(Arrays.asList(70, 20), crop.undoBrushSizeVector);
        assertTrue(crop.redoPath.isEmpty());
        assertTrue(clear(crop.croppedBitmap, 20) && clear(crop.croppedBitmap, 80));
        assertTrue(crop.undoButton.isEnabled());
        assertFalse(crop.redoButton.isEnabled());

        crop.undoButton.performClick();
        stroke(50);                                  // a new stroke drops what could be redone
        assertTrue(crop.redoPath.isEmpty() && crop.redoBrushSizeVector.isEmpty());
        assertFalse(crop.redoButton.isEnabled());
    }

    @Test
    public void doneHandsTheCutOutToTheBackgroundScreen() {
        stroke(50);
        // Done is pressed after one stroke through row 50.
        crop.doneButton.performClick();
        Bitmap cut = EditorState.maskBitmap;
        // All three EditorState fields must point to the very same cut-out object.
        assertSame(cut, EditorState.resultBitmap);
        assertSame(cut, EditorState.thumbnailBitmap);
        assertEquals(100, cut.getWidth());
        assertTrue(clear(cut, 50));
        // Row 95 is beyond the 70-wide brush's reach from row 50, which ends at 85, so it stays
        // red.
        assertEquals(Color.RED, cut.getPixel(50, 95));
        assertTrue(crop.isFinishing());
        // Running the host brings up the activity Done started.
        assertTrue(AppHost.run(crop, Duration.ZERO) instanceof Set_Background);
    }

    @Test
    public void doneOnAPictureScaledDownToFitHandsOnTheCutOutAtItsFullSize() {
        openOn(1280, 400);
        // A 1280-wide picture is expected to be scaled down to fit the screen.
        assertTrue(crop.isImageScaled);
        // The integer ratio of the full width to the shown width; the stroke's row 50 on screen
        // maps to row 50 * scale on the full picture.
        int scale = 1280 / crop.croppedBitmap.getWidth();
        stroke(50);
        crop.doneButton.performClick();
        Bitmap cut = EditorState.maskBitmap;
        assertEquals(1280, cut.getWidth());
        assertTrue(clear(cut, 50 * scale));
        // x 1200 is expected to lie outside the erased stretch on the full-size picture, so it
        // keeps its red.
        assertEquals(Color.RED, cut.getPixel(1200, 50 * scale));
    }
}

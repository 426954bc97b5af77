/*
 * Tests MaskImageView editing through real touch dispatch. eraser builds a view with a picture,
 * editing on, a given mode, radius 5 and offset 30, plus a listener that logs undo and redo
 * availability into heard. A stroke is a down, two moves and an up, and results are read from
 * getFinalBitmap. The undo and redo helpers reset the image to baseBitmap, move currentIndex and
 * call redrawHistory. That means a step's effect depends on replaying history up to currentIndex
 * over the base picture.
 */
package app.lib.core.mask;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaskImageViewTest {
    /**
     * JUnit makes a new instance for each test, so this log starts empty in every test.
     */
    private final List<String> heard = new ArrayList<>();

    /** An eraser over picture in the given mode, brush radius 5, editing 30 px above the finger. */
    private MaskImageView eraser(Bitmap picture, int mode) {
        MaskImageView view = new MaskImageView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(picture);
        view.setEditEnabled(true);
        view.setMode(mode);
        view.setRadius(5);
        // With offset 30, a finger at y = 80 edits at y = 50.
        view.setOffset(30);
        view.stateListener = new MaskImageView.StateListener() {
            public void onUndoAvailable(boolean available) {
                heard.add("undo " + available);
            }

            public void onRedoAvailable(boolean available) {
                heard.add("redo " + available);
            }
        };
        return view;
    }

    private static Bitmap filled(int color) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** A finger drags along the line at height y from x0 to x1 and lifts. */
    private static void stroke(View view, float x0, float x1, float y) {
        view.dispatchTouchEvent(Fingers.one(ACTION_DOWN, x0, y));
        // The midpoint move gives the view a point between the ends, so the stroke is covered
        // along its whole length.
        view.dispatchTouchEvent(Fingers.one(ACTION_MOVE, (x0 + x1) / 2, y));
        view.dispatchTouchEvent(Fingers.one(ACTION_MOVE, x1, y));
        view.dispatchTouchEvent(Fingers.one(ACTION_UP, x1, y));
    }

    /** EraseActivity's UndoRunnable, without its listener calls. */
    private static void undo(MaskImageView view) {
        // The image is reset even when currentIndex is already -1. In that case nothing is
        // replayed, and only the base picture shows.
        view.setImageBitmap(view.baseBitmap);
        if (view.currentIndex >= 0) {
            --view.currentIndex;
            view.redrawHistory();
        }
    }

    /** EraseActivity's RedoRunnable, without its listener calls. */
    private static void redo(MaskImageView view) {
        // Redo acts only while a later step remains in history; otherwise it does nothing.
        if (view.currentIndex + 1 < view.history.size()) {
            view.setImageBitmap(view.baseBitmap);
            ++view.currentIndex;
            view.redrawHistory();
        }
    }

    private static int alpha(MaskImageView view, int x, int y) {
        return Color.alpha(view.getFinalBitmap().getPixel(x, y));
    }

    @Test
    public void manualStrokeErasesAtTheOffsetPointRestoreBringsItBackAndTheGuideShowsTheOriginal() {
        MaskImageView view = eraser(filled(Color.RED), 1);
        // The finger runs along y = 80, so the edit runs along y = 50. With radius 5, that clears
        // the band from y = 45 to 55 and from x = 15 to 85.
        stroke(view, 20, 80, 80);
        // erased along y = 50, a band 10 px wide; not under the finger, not beyond the brush
        assertEquals(0, alpha(view, 20, 50));
        assertEquals(0, alpha(view, 50, 54));
        assertEquals(0, alpha(view, 80, 50));
        assertEquals(Color.RED, view.getFinalBitmap().getPixel(50, 80));
        // y = 60 lies 10 px from the stroke line, which is outside radius 5. Likewise, x = 90 lies
        // 10 px beyond the stroke's end at 80.
        assertEquals(Color.RED, view.getFinalBitmap().getPixel(50, 60));
        assertEquals(Color.RED, view.getFinalBitmap().getPixel(90, 50));

        view.setMode(4);
        // This second stroke spans x = 10 to 50 at y = 50. It brings back (30, 50), but (70, 50)
        // lies more than 5 px past its end and stays erased.
        stroke(view, 10, 50, 80);
        assertEquals(Color.RED, view.getFinalBitmap().getPixel(30, 50));
        assertEquals(0, alpha(view, 70, 50));
        // One history entry is kept for each stroke, whatever the mode.
        assertEquals(2, view.history.size());

        // The guide view gets no picture of its own. Even so, the checks expect half-transparent
        // red at (70, 50), a point still erased in the first view. The tolerance of 2 allows for
        // rounding.
        MaskImageView guide = new MaskImageView(RuntimeEnvironment.getApplication());
        guide.setMode(5);
        guide.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        guide.layout(0, 0, guide.getMeasuredWidth(), guide.getMeasuredHeight());
        Bitmap shot = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        guide.draw(new Canvas(shot));
        assertEquals(128, Color.alpha(shot.getPixel(70, 50)), 2);
        assertEquals(255, Color.red(shot.getPixel(70, 50)), 2);
    }

    @Test
    public void autoEraseClearsColoursWithinTheThresholdOfTheTouchedOne() {
        // reddish with a blue right part, one pixel just within the threshold and one just beyond
        Bitmap picture = filled(Color.rgb(200, 40, 40));
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(picture).drawRect(60, 0, 100, 100, blue);
        picture.setPixel(10, 10, Color.rgb(215, 30, 55));
        picture.setPixel(20, 10, Color.rgb(230, 40, 40));
        MaskImageView view = eraser(picture, 2);
        view.setThreshold(20);

        // With offset 30, a tap at (30, 80) samples (30, 50), which lies in the reddish part.
        view.dispatchTouchEvent(Fingers.one(ACTION_DOWN, 30, 80));
        view.dispatchTouchEvent(Fingers.one(ACTION_UP, 30, 80));

        assertEquals(0, alpha(view, 30, 50));
        // The corner (0, 99) is far beyond the radius 5 brush, so the clear is not limited to the
        // brush.
        assertEquals(0, alpha(view, 0, 99));
        assertEquals(0, alpha(view, 10, 10));
        assertEquals(Color.rgb(230, 40, 40), view.getFinalBitmap().getPixel(20, 10));
        assertEquals(Color.BLUE, view.getFinalBitmap().getPixel(80, 50));
        // A single tap records exactly one history step.
        assertEquals(0, view.currentIndex);
    }

    @Test
    public void undoAndRedoStepThroughHistoryAndANewStepDropsTheUndoneOnes() {
        MaskImageView view = eraser(filled(Color.RED), 1);
        stroke(view, 20, 80, 80);
        stroke(view, 20, 80, 100);
        // Each stroke reports one pair: undo becomes available and redo does not.
        assertEquals(Arrays.asList("undo true", "redo false", "undo true", "redo false"), heard);

        // After one undo, only the first stroke is replayed: y = 50 stays erased, and y = 70 from
        // the second stroke is red again.
        undo(view);
        assertEquals(0, alpha(view, 50, 50));
        assertEquals(Color.RED, view.getFinalBitmap().getPixel(50, 70));
        undo(view);
        // An index of -1 means no step is replayed.
        assertEquals(-1, view.currentIndex);
        assertEquals(Color.RED, view.getFinalBitmap().getPixel(50, 50));
        redo(view);
        assertEquals(0, alpha(view, 50, 50));
        assertEquals(Color.RED, view.getFinalBitmap().getPixel(50, 70));
        // Undo and redo only move the index; they never shorten history.
        assertEquals(2, view.history.size());

        heard.clear();
        // This stroke edits y = 90 after an undo. History stays at 2 because the undone step is
        // dropped and the new one appended, so the following redo has nothing to restore and y =
        // 70 stays red.
        stroke(view, 20, 80, 120);
        assertEquals(Arrays.asList("undo true", "redo false"), heard);
        redo(view);
        assertEquals(2, view.history.size());
        assertEquals(Color.RED, view.getFinalBitmap().getPixel(50, 70));
        assertEquals(0, alpha(view, 50, 90));
    }
}

/*
 * Checks the drawing screen end to end: with a white 100 x 100 picture in shared editor state, it
 * picks the third colour and fourth size, drags a horizontal stroke across the canvas middle,
 * presses done and reads the drawing back from that state.
 */
package queen.independence.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.EditorState;
import queen.independence.photoeditor.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawActivityTest {
    /**
     * Sends one single-pointer event whose down time and event time are equal; recycling returns
     * it to the pool once dispatch is over.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aStrokeInTheThirdColourIsDrawnIntoThePictureThatDoneReturns() {
        Bitmap white = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        EditorState.maskBitmap = white;
        DrawActivity draw = Robolectric.setupActivity(DrawActivity.class);
        draw.colorLayouts.get(2).performClick();
        draw.sizeLayout.getChildAt(3).performClick();

        View canvas = draw.drawingView;
        float cx = canvas.getWidth() / 2f;
        float cy = canvas.getHeight() / 2f;
        // An 80-pixel stroke through the view centre; the checks below expect bitmap pixel (50,
        // 50) to lie on it and (50, 10) to stay white.
        touch(canvas, MotionEvent.ACTION_DOWN, cx - 40, cy);
        touch(canvas, MotionEvent.ACTION_MOVE, cx + 40, cy);
        touch(canvas, MotionEvent.ACTION_UP, cx + 40, cy);
        draw.findViewById(R.id.draw_done).performClick();

        Bitmap drawing = EditorState.drawingBitmap;
        assertEquals(100, drawing.getWidth());
        assertEquals(EditorState.presetColors[2], drawing.getPixel(50, 50));
        assertEquals(Color.WHITE, drawing.getPixel(50, 10));
        assertEquals(Activity.RESULT_OK, shadowOf(draw).getResultCode());
        assertTrue(draw.isFinishing());
    }
}

/*
 * Checks pinch zoom in TouchImageView under Robolectric with native graphics. A 100 px two-colour
 * image is laid out in a 300 px square view and given a synthetic two-finger spread. The test then
 * compares the reported zoom and translation, and the pixels the view actually draws, with the
 * expected mapping.
 */
package queen.independence.photoeditor.view;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;

import app.lib.core.mask.Fingers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TouchImageViewTest {
    @Test
    public void twoFingersZoomAboutTheirMidpointAndTheImageIsDrawnWithThatZoomAndTranslation() {
        // 100x100: red left half, blue right half
        Bitmap image = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(image).drawRect(50, 0, 100, 100, blue);
        TouchImageView view = new TouchImageView(RuntimeEnvironment.getApplication(), null);
        view.setImageBitmap(image);
        view.setPan(false);
        int size = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        view.measure(size, size);
        view.layout(0, 0, 300, 300);

        // handed over as Crop_Activity does: the first finger's down, then the two-finger events
        view.onTouchEvent(Fingers.one(ACTION_DOWN, 40, 50));
        view.onTouchEvent(Fingers.two(ACTION_POINTER_DOWN, 40, 50, 60, 50));
        // The fingers start 20 px apart (40 to 60) and end 40 px apart (30 to 70), so the zoom
        // doubles about their fixed midpoint (50, 50).
        view.onTouchEvent(Fingers.two(ACTION_MOVE, 30, 50, 70, 50));

        assertEquals(2, view.getCurrentZoom(), 1e-4);
        PointF trans = view.getTranslation();
        // image point (50, 50) stays under the fingers' midpoint
        assertEquals(-50, trans.x, 1e-4);
        assertEquals(-50, trans.y, 1e-4);
        Bitmap shot = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        // view point p shows image point (p - trans) / zoom
        assertEquals(Color.RED, shot.getPixel(45, 60));
        assertEquals(Color.BLUE, shot.getPixel(55, 60));
        // Column 140 maps to 95, still blue, while column 160 maps to 105, past the image's edge,
        // so nothing is drawn there and the pixel stays 0.
        assertEquals(Color.BLUE, shot.getPixel(140, 60));
        assertEquals(0, shot.getPixel(160, 60));
    }
}

/*
 * Places a MaskImageView with editing off, in mode 0, inside a 200 x 200 RelativeLayout that
 * carries a MaskTouchListener. A pinch and then a one-finger drag are sent to the layout. The test
 * checks that the layout's scale and translation follow the fingers, while the picture and the
 * view's history stay untouched.
 */
package app.lib.core.mask;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_UP;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaskTouchListenerTest {
    @Test
    public void inZoomModeTwoFingersScaleTheLayoutAndOneMovesItWithoutEditingThePicture() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        MaskImageView editView = new MaskImageView(context);
        editView.setImageBitmap(picture);
        editView.setEditEnabled(false);
        editView.setMode(0);
        RelativeLayout layout = new RelativeLayout(context);
        layout.addView(editView);
        layout.setOnTouchListener(new MaskTouchListener());
        // An exact 200 px measure and layout give the views real sizes before any touch arrives.
        int size = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        layout.measure(size, size);
        layout.layout(0, 0, 200, 200);

        // the fingers land on the picture and spread from 20 px apart to 40
        layout.dispatchTouchEvent(Fingers.one(ACTION_DOWN, 40, 50));
        layout.dispatchTouchEvent(Fingers.two(ACTION_POINTER_DOWN, 40, 50, 60, 50));
        // The fingers go from 40 and 60 (20 apart) to 30 and 70 (40 apart), so the scale is 40 /
        // 20 = 2. The midpoint stays at x = 50, which is why the translation stays 0.
        layout.dispatchTouchEvent(Fingers.two(ACTION_MOVE, 30, 50, 70, 50));
        layout.dispatchTouchEvent(Fingers.two(ACTION_POINTER_UP, 30, 50, 70, 50));
        layout.dispatchTouchEvent(Fingers.one(ACTION_UP, 30, 50));
        assertEquals(2, layout.getScaleX(), 1e-4);
        assertEquals(2, layout.getScaleY(), 1e-4);
        assertEquals(0, layout.getTranslationX(), 1e-4);

        layout.dispatchTouchEvent(Fingers.one(ACTION_DOWN, 50, 50));
        // The drag moves by 15 in x and -10 in y. The translation checks expect exactly these
        // deltas, not deltas divided by the scale of 2.
        layout.dispatchTouchEvent(Fingers.one(ACTION_MOVE, 65, 40));
        layout.dispatchTouchEvent(Fingers.one(ACTION_UP, 65, 40));
        assertEquals(15, layout.getTranslationX(), 1e-4);
        assertEquals(-10, layout.getTranslationY(), 1e-4);
        assertEquals(Color.RED, editView.getFinalBitmap().getPixel(50, 50));
        // The unchanged red pixel and an index of -1 show that no edit was applied or recorded.
        assertEquals(-1, editView.currentIndex);
    }
}

/*
 * Checks StickerView's touch handling and drawing, using Robolectric's native graphics so pixels
 * can be read back. Two 100x100 red stickers are stacked in a 400x400 frame, and each one's
 * listener writes named events into one shared list. Tests send touches through
 * dispatchTouchEvent, then check the event log, the child order and pixels drawn from a single
 * sticker. Each sticker is added before the frame is measured and laid out, so each gets its size
 * from that one layout pass.
 */
package app.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {
    FrameLayout frame;
    StickerView under;
    StickerView top;
    /**
     * Both stickers' listeners append here, so the log also shows the order of events across the
     * two stickers. Tests clear it before the part they check.
     */
    List<String> heard = new ArrayList<>();

    /** Two 100x100 red stickers, both centred (150..250) in a 400x400 frame. */
    @Before
    public void twoStickers() {
        frame = new FrameLayout(RuntimeEnvironment.getApplication());
        under = sticker();
        top = sticker();
        // FrameLayout's default layout params are MATCH_PARENT, so after this each sticker view
        // covers the whole 400x400 frame. View coordinates then equal frame coordinates.
        frame.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 400, 400);
    }

    StickerView sticker() {
        final StickerView view = new StickerView(RuntimeEnvironment.getApplication());
        Bitmap red = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        view.setBitmap(red);
        // The name is fixed by the child count when the sticker is created: the first call sees 0
        // and becomes "under", and the second becomes "top". addView runs only after this, so the
        // call order in twoStickers decides the names.
        final String name = frame.getChildCount() == 0 ? "under" : "top";
        view.setOperationListener(new StickerView.StickerListener() {
            public void onStickerSelected(StickerView sticker) {
                heard.add("select " + name);
            }

            public void onStickerRemoved() {
                heard.add("remove " + name);
            }

            public void onStickerRaised(StickerView sticker) {
                heard.add("raise " + name);
            }
        });
        frame.addView(view);
        return view;
    }

    static boolean touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0. The result is whether the view claimed
        // the event.
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static int pixel(View view, int x, int y) {
        // Draws only the given view into a fresh 400x400 bitmap, so the other sticker never shows
        // in the pixel read.
        Bitmap shot = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel(x, y);
    }

    @Test
    public void touchSelectsAndRaisesAStickerNotInEditAndOneFingerDragsIt() {
        assertTrue(touch(under, MotionEvent.ACTION_DOWN, 200, 200));
        assertEquals("[select under, raise under]", heard.toString());
        // Raising moves the sticker to the last child index, 1 of 2, where it draws above the
        // other one.
        assertEquals(under, frame.getChildAt(1));

        touch(under, MotionEvent.ACTION_MOVE, 300, 230);
        touch(under, MotionEvent.ACTION_UP, 300, 230);
        // moved by (100, 30): now 250..350 across, 180..280 down
        assertEquals(Color.RED, pixel(under, 340, 270));
        // Row 170 is above the moved sticker's new top edge at 180, so the sticker's old spot is
        // now empty.
        assertEquals(Color.TRANSPARENT, pixel(under, 200, 170));

        // in edit, a touch on the sticker raises it without selecting it again
        heard.clear();
        under.setInEdit(true);
        touch(under, MotionEvent.ACTION_DOWN, 300, 230);
        assertEquals("[raise under]", heard.toString());
    }

    @Test
    public void deleteControlReportsRemoveAndTouchesOffTheStickerAreNotClaimed() {
        top.setInEdit(true);
        // (152, 148) lies just outside the top-left corner (150, 150), where the delete control is
        // hit. In edit mode this claims the touch and reports remove.
        assertTrue(touch(top, MotionEvent.ACTION_DOWN, 152, 148));
        assertEquals("[remove top]", heard.toString());

        heard.clear();
        // (20, 20) is far outside the 150..250 square, so the sticker must return false and leave
        // its listener silent.
        assertFalse(touch(top, MotionEvent.ACTION_DOWN, 20, 20));
        assertTrue(heard.isEmpty());
    }

    @Test
    public void resizeControlScalesAndRotatesAboutTheCentre() {
        top.setInEdit(true);
        // the control sits on the bottom-right corner (250, 250); the centre is (200, 200)
        touch(top, MotionEvent.ACTION_DOWN, 250, 250);
        // twice as far from the centre and 45 degrees on: a 200x200 square turned into a diamond
        touch(top, MotionEvent.ACTION_MOVE, 200, 341.42f);
        // The drag point goes from about 70.7 to 141.4 from the centre, which is a scale of 2, and
        // turns 45 degrees. The diamond's vertices then sit 141.4 from (200, 200) along the axes.
        // Here |dx|+|dy| = 110 is inside that reach, while (290, 290) gives 180 and is outside it,
        // even though it lies inside the unrotated 100..300 square.
        assertEquals(Color.RED, pixel(top, 200, 310));
        assertEquals(Color.TRANSPARENT, pixel(top, 290, 290));
    }
}

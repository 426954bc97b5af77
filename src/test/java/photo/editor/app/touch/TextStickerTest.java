/*
 * Tests a "Hello" TextSticker and its drag behaviour inside a 400x400 FrameLayout, reading the
 * sticker's text view and two handles through TextSticker's static fields. Touches go straight to
 * those views, and layout() is run again after each change of geometry, so view bounds reflect the
 * new size or position before they are compared. The tap callback records each view it receives in
 * tapped.
 */
package photo.editor.app.touch;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import queen.independence.photoeditor.R;

/** TextSticker, and app.touch.DragTouchListener dragging it. */
@RunWith(RobolectricTestRunner.class)
public class TextStickerTest {
    FrameLayout layer;
    TextSticker sticker;
    /**
     * Filled through the tapped::add method reference given to the sticker as its tap callback.
     */
    List<View> tapped = new ArrayList<>();

    @Before
    public void stickerInALayer() {
        layer = new FrameLayout(RuntimeEnvironment.getApplication());
        sticker = new TextSticker(RuntimeEnvironment.getApplication(), "Hello", tapped::add);
        sticker.setControlIcons(R.drawable.dragtextzoom_change, R.drawable.dragtextdelete_change, R.drawable.border_textview, 40);
        layer.addView(sticker);
        // The first layout places the text and the handles so their starting bounds can be read.
        layout();
    }

    void layout() {
        layer.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        layer.layout(0, 0, 400, 400);
    }

    static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void resizeHandleScalesTheTextAndFollowsItsCornerAndDeleteHandleRemovesTheSticker() {
        TextView text = TextSticker.textView;
        View handle = TextSticker.resizeHandle;
        float size = text.getTextSize();
        int width = text.getWidth();
        // The resize handle's left edge is expected 20 px inside the text's right edge, both
        // before and after resizing.
        assertEquals(text.getRight(), handle.getLeft() + 20);

        // dragging the handle right by the text's width doubles the text size
        touch(handle, MotionEvent.ACTION_DOWN, 100, 100);
        // The horizontal move equals the text's width, and the text size is then expected to
        // double. The extra 30 px down is not expected to change that result.
        touch(handle, MotionEvent.ACTION_MOVE, 100 + width, 130);
        // Runs measure and layout again so getRight and getBottom report the resized text, not the
        // old bounds.
        layout();
        assertEquals(2 * size, text.getTextSize(), 0.01);
        assertEquals(text.getRight(), handle.getLeft() + 20);
        assertEquals(text.getBottom(), handle.getTop() + 20);

        // A click on the delete handle takes the sticker out of the layer, leaving it with no
        // children.
        TextSticker.deleteHandle.performClick();
        assertEquals(0, layer.getChildCount());
    }

    @Test
    public void dragMovesTheTextAndBothHandlesBySameOffsetAndReportsTheTouch() {
        View[] views = {TextSticker.textView, TextSticker.deleteHandle, TextSticker.resizeHandle};
        // Holds each view's left at index 2i and its top at 2i + 1, for text, delete handle and
        // resize handle in that order.
        int[] before = new int[6];
        for (int i = 0; i < 3; i++) {
            before[2 * i] = views[i].getLeft();
            before[2 * i + 1] = views[i].getTop();
        }
        // The drag from (60, 40) to (90, 60) is an offset of (30, 20) that every part should take.
        // The test also expects the touch to be reported once, with the text view, even though it
        // moved.
        touch(views[0], MotionEvent.ACTION_DOWN, 60, 40);
        touch(views[0], MotionEvent.ACTION_MOVE, 90, 60);
        touch(views[0], MotionEvent.ACTION_UP, 90, 60);
        layout();

        for (int i = 0; i < 3; i++) {
            assertEquals(before[2 * i] + 30, views[i].getLeft());
            assertEquals(before[2 * i + 1] + 20, views[i].getTop());
        }
        assertEquals(1, tapped.size());
        assertEquals(views[0], tapped.get(0));
    }
}

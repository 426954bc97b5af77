package queen.independence.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Arrays;

import app.EditorState;
import app.res.ui.text.popup.PopupViews;
import app.sticker.StickerView;
import photo.editor.app.touch.TextSticker;
import queen.independence.photoeditor.R;

/** Stickers and text stickers placed through Edit_activity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditStickersTest {
    Edit_activity edit;

    @Before
    public void openEditor() {
        // EditorState is static and outlives a test, so a text left by an earlier test is cleared.
        EditorState.textValue = null;
        edit = EditActivityTest.openOnBluePicture();
    }

    static void touch(View view, int action, float x, float y) {
        DrawActivityTest.touch(view, action, x, y);
    }

    /** A finger put down at (x, y), moved by (dx, dy) and lifted. */
    static void drag(View view, float x, float y, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    static Bitmap shot(View view) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    /** In edit, a sticker whose picture starts at (left, top) shows its delete control just outside that corner. */
    static boolean inEdit(StickerView sticker, int left, int top) {
        // Eight pixels up and left of the picture corner is transparent unless the delete control
        // is drawn there.
        return Color.alpha(shot(sticker).getPixel(left - 8, top - 8)) != 0;
    }

    /** Delivers Sticker_Activity's answer: the asset picked there. */
    StickerView pickSticker(String asset) {
        edit.stickerButton.performClick();
        // The same intent is handed back so the result matches the request the sticker button
        // made.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        EditorState.stickerPath = "sticker/" + asset;
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, null);
        // Runs the work posted to the main thread, so the new sticker is in overlayViews before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (StickerView) edit.overlayViews.get(edit.overlayViews.size() - 1);
    }

    @Test
    public void pickedStickerShowsItsAssetAndOnlyTheTouchedOneIsInEditRaisedAndDeletable() throws Exception {
        StickerView first = pickSticker("square.png");
        StickerView second = pickSticker("circle.png");
        assertEquals(Arrays.asList(first, second), edit.overlayViews);
        assertSame(edit.mainFrame, first.getParent());

        int cx = edit.mainFrame.getWidth() / 2;
        int cy = edit.mainFrame.getHeight() / 2;
        // The row loop expects a 96-pixel-wide picture centred on (cx, cy); row 48 of the asset is
        // the one drawn on row cy.
        Bitmap asset = BitmapFactory.decodeStream(edit.getAssets().open("sticker/square.png"));
        // the sticker shows the asset, centred: one row through the middle, pixel for pixel
        Bitmap shown = shot(first);
        for (int x = 0; x < 96; x++) {
            assertEquals(asset.getPixel(x, 48), shown.getPixel(cx - 48 + x, cy));
        }
        assertFalse(inEdit(first, cx - 48, cy - 48));
        assertFalse(inEdit(second, cx - 48, cy - 48));

        // the top sticker is selected by the touch and dragged off the first
        drag(edit.mainFrame, cx, cy, 100, 0);
        // Dragged 100 to the right, the second sticker's corner moves from cx - 48 to cx + 52.
        assertTrue(inEdit(second, cx + 52, cy - 48));
        // a touch on the first selects it alone and raises it
        touch(edit.mainFrame, MotionEvent.ACTION_DOWN, cx, cy);
        touch(edit.mainFrame, MotionEvent.ACTION_UP, cx, cy);
        assertTrue(inEdit(first, cx - 48, cy - 48));
        assertFalse(inEdit(second, cx + 52, cy - 48));
        // Raising moves the touched sticker to the end of overlayViews.
        assertEquals(Arrays.asList(second, first), edit.overlayViews);

        int children = edit.mainFrame.getChildCount();
        // A down on the first sticker's corner lands on its delete control; no up is needed to
        // remove it.
        touch(edit.mainFrame, MotionEvent.ACTION_DOWN, cx - 48, cy - 48);
        assertEquals(Arrays.asList(second), edit.overlayViews);
        assertEquals(children - 1, edit.mainFrame.getChildCount());
        assertEquals(-1, edit.mainFrame.indexOfChild(first));
    }

    EditText popupText() {
        return (EditText) Edit_activity.textPopup.getContentView().findViewById(R.id.emojicon_edit_text);
    }

    void submit() {
        Edit_activity.textPopup.getContentView().findViewById(R.id.submit_btn).performClick();
    }

    /** The text button's popup, with text typed in it and submitted: the new sticker. */
    TextSticker addText(String typed) {
        edit.textButton.performClick();
        assertTrue(Edit_activity.textPopup.isShowing());
        popupText().getText().append(typed);
        submit();
        assertFalse(Edit_activity.textPopup.isShowing());
        return edit.textSticker;
    }

    @Test
    public void eachSubmittedTextGetsItsOwnLayerWithTypedTextPickedColourAndFont() {
        int children = edit.mainFrame.getChildCount();
        edit.textButton.performClick();
        popupText().getText().append("Hi");
        // a move over the colour map picks the colour under the finger, made opaque
        touch(PopupViews.colorPickerView, MotionEvent.ACTION_DOWN, 200, 10);
        touch(PopupViews.colorPickerView, MotionEvent.ACTION_MOVE, 200, 10);
        // OR-ing with 0xFF000000 sets alpha to 255, so a translucent map pixel compares equal to
        // the opaque text colour.
        int picked = edit.colorMap.getPixel(200, 0) | 0xFF000000;
        // A white pick would let the colour checks below pass without proving a pick happened.
        assertNotEquals(Color.WHITE, picked);
        assertEquals(picked, popupText().getCurrentTextColor());
        // past the map's right end the finger picks from its last column
        touch(PopupViews.colorPickerView, MotionEvent.ACTION_MOVE, 400, 30);
        assertEquals(edit.colorMap.getPixel(edit.colorMap.getWidth() - 1, 30) | 0xFF000000, popupText().getCurrentTextColor());
        // Moves back so the colour left in place at submit is the one saved in picked.
        touch(PopupViews.colorPickerView, MotionEvent.ACTION_MOVE, 200, 10);
        // Picking a list item sets the typeface the sticker must carry.
        PopupViews.emojiLayout.performItemClick(null, 3, 3);
        assertNotNull(edit.typeface);
        submit();

        TextSticker hi = edit.textSticker;
        assertEquals("Hi", hi.getTextString());
        assertSame(edit.textLayer, hi.getParent());
        assertSame(edit.mainFrame, edit.textLayer.getParent());
        // TextSticker.textView is static and belongs to the sticker made last.
        assertEquals(picked, TextSticker.textView.getCurrentTextColor());
        assertSame(edit.typeface, TextSticker.textView.getTypeface());

        // nothing typed: the next sticker keeps the placeholder, in a layer of its own
        TextSticker empty = addText("");
        assertEquals("DOUBLE TAP TO EDIT TEXT HERE...", empty.getTextString());
        assertNotEquals(hi.getParent(), empty.getParent());
        // Each submitted text adds one layer to mainFrame, hence two more children.
        assertEquals(children + 2, edit.mainFrame.getChildCount());
    }

    @Test
    public void tappedTextReopensThePopupAndIsTheOneEditedDeletedAndSavedWithoutHandlesAndAFrameTouchEndsTheEdit() {
        TextSticker sticker = addText("Hi");
        TextSticker world = addText("World");
        int worldColour = TextSticker.textView.getCurrentTextColor();
        TextView hi = (TextView) sticker.getChildAt(0);
        ViewGroup layer = (ViewGroup) sticker.getParent();
        int children = edit.mainFrame.getChildCount();

        touch(hi, MotionEvent.ACTION_DOWN, 5, 5);
        touch(hi, MotionEvent.ACTION_UP, 5, 5);
        // Lets delayed main-thread work of up to one second run, so the tap is handled before it
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(sticker, edit.editingText);
        assertTrue(Edit_activity.textPopup.isShowing());
        assertEquals("Hi", popupText().getText().toString());

        popupText().getText().append(" there");
        // Typing in the popup updates the edited sticker straight away.
        assertEquals("Hi there", sticker.getTextString());
        touch(PopupViews.colorPickerView, MotionEvent.ACTION_DOWN, 200, 10);
        touch(PopupViews.colorPickerView, MotionEvent.ACTION_MOVE, 200, 10);
        assertEquals(edit.colorMap.getPixel(200, 0) | 0xFF000000, hi.getCurrentTextColor());
        // Only the tapped sticker takes the new colour; World keeps its own.
        assertEquals(worldColour, ((TextView) world.getChildAt(0)).getCurrentTextColor());
        PopupViews.emojiLayout.performItemClick(null, 5, 5);
        assertSame(edit.typeface, hi.getTypeface());
        submit();
        // Editing an existing text adds no layer.
        assertEquals(children, edit.mainFrame.getChildCount());
        assertEquals(1, layer.getChildCount());

        // The delete handle acts on the sticker being edited and empties its layer, which itself
        // stays in mainFrame.
        TextSticker.deleteHandle.performClick();
        assertEquals(0, layer.getChildCount());

        // a touch on the frame outside the texts ends the edit, so Text adds a text again
        touch(edit.mainFrame, MotionEvent.ACTION_DOWN, 300, 300);
        touch(edit.mainFrame, MotionEvent.ACTION_UP, 300, 300);
        // With the edit ended, the text button makes a new sticker instead of editing World.
        assertNotSame(world, addText("Third"));
        assertEquals("World", world.getTextString());
        assertEquals(children + 1, edit.mainFrame.getChildCount());

        // the saved picture leaves out every text's handles
        shadowOf(Looper.getMainLooper()).idle();
        // the save runs to its end within this test, so no answer of it reaches a later one
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        edit.adjustNextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int handle : new int[]{R.drawable.dragtextdelete_change, R.drawable.dragtextzoom_change}) {
            // Pixel (16, 16) of each handle drawable is taken as its colour; that colour must not
            // appear in the saved frame.
            int colour = BitmapFactory.decodeResource(edit.getResources(), handle).getPixel(16, 16);
            assertFalse(SetBackgroundTest.contains(EditorState.frameBitmap, colour));
        }
    }
}

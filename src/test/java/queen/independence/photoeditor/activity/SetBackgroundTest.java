/*
 * Tests the background screen with a transparent cut-out holding a red square. One test picks a
 * background, applies an effect, adds a sticker and composes the result handed to the editor. The
 * other shows the cut-out and a sticker taking turns in edit, moving to the end of the list when
 * touched, and being removed by their delete controls. touch, drag and inEdit come from
 * EditStickersTest, so positions are worked out from the container centre and each picture's
 * top-left corner.
 */
package queen.independence.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static queen.independence.photoeditor.activity.EditStickersTest.drag;
import static queen.independence.photoeditor.activity.EditStickersTest.inEdit;
import static queen.independence.photoeditor.activity.EditStickersTest.touch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import app.EditorState;
import app.sticker.StickerView;
import queen.independence.photoeditor.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetBackgroundTest {
    /**
     * A red square in the middle of a transparent 60 x 60 cut-out.
     */
    static Bitmap cutOut() {
        // Pixels outside the 20..39 square keep the new bitmap's transparent zero.
        Bitmap cut = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        for (int y = 20; y < 40; y++) {
            for (int x = 20; x < 40; x++) {
                cut.setPixel(x, y, Color.RED);
            }
        }
        return cut;
    }

    /**
     * Scans row by row and stops at the first exact ARGB match; EditStickersTest also uses it on
     * the saved frame.
     */
    static boolean contains(Bitmap picture, int color) {
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                if (picture.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void backgroundEffectAndStickerComposeIntoThePictureNextHandsToTheEditor() throws Exception {
        EditorState.maskBitmap = cutOut();
        Set_Background screen = Robolectric.setupActivity(Set_Background.class);

        GridView grid = (GridView) screen.findViewById(R.id.set_background_grid);
        // Picks the first background; its top-left pixel is kept to compare with the composed
        // picture's corner.
        grid.performItemClick(null, 0, 0);
        Bitmap background = ((BitmapDrawable) screen.backgroundImage.getDrawable()).getBitmap();
        int backgroundColor = background.getPixel(0, 0);

        screen.findViewById(R.id.ef21B).performClick();
        // The effect works on a new bitmap: the square's centre (30, 30) turns cyan and the corner
        // (5, 5) stays transparent.
        assertNotSame(EditorState.maskBitmap, screen.effectBitmap);
        assertEquals(Color.CYAN, screen.effectBitmap.getPixel(30, 30));
        assertEquals(0, Color.alpha(screen.effectBitmap.getPixel(5, 5)));

        screen.findViewById(R.id.set_sticker).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Sticker_Activity.class.getName(), pick.getComponent().getClassName());
        EditorState.stickerPath = "sticker/" + screen.getAssets().list("sticker")[0];
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, null);
        // The cut-out is the first entry of stickers, so one picked sticker makes two entries; the
        // container is expected to hold three children.
        assertEquals(2, screen.stickers.size());
        assertEquals(3, screen.container.getChildCount());

        screen.findViewById(R.id.set_next).performClick();
        assertEquals(Edit_activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        Bitmap composed = EditorState.maskBitmap;
        // The composed picture is as wide as the container, shows the background at its corner and
        // the effect's cyan somewhere.
        assertEquals(screen.container.getWidth(), composed.getWidth());
        assertEquals(backgroundColor, composed.getPixel(0, 0));
        assertTrue(contains(composed, Color.CYAN));
    }

    static void tap(FrameLayout box, float x, float y) {
        touch(box, MotionEvent.ACTION_DOWN, x, y);
        touch(box, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void cutOutAndStickerTakeTurnsInEditMoveLastWhenTouchedAndTheirDeleteControlsRemoveThem() {
        EditorState.maskBitmap = cutOut();
        Set_Background screen = Robolectric.setupActivity(Set_Background.class);
        StickerView cut = screen.imageView;
        screen.findViewById(R.id.set_sticker).performClick();
        EditorState.stickerPath = "sticker/square.png";
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        StickerView sticker = (StickerView) screen.stickers.get(1);
        FrameLayout box = screen.container;
        int cx = box.getWidth() / 2;
        int cy = box.getHeight() / 2;
        // Both pictures are centred; 48 and 30 are half the 96-wide sticker and the 60-wide
        // cut-out. The newly added sticker starts in edit, the cut-out does not.
        assertTrue(inEdit(sticker, cx - 48, cy - 48));
        assertFalse(inEdit(cut, cx - 30, cy - 30));

        // the sticker, in edit, is dragged off the cut-out
        drag(box, cx, cy, 100, 0);
        // BackgroundStickerListener: a touch on the cut-out selects it alone and moves it last
        tap(box, cx, cy);
        assertTrue(inEdit(cut, cx - 30, cy - 30));
        // After the 100-pixel drag the sticker's corner sits at cx + 52.
        assertFalse(inEdit(sticker, cx + 52, cy - 48));
        assertEquals(Arrays.asList(sticker, cut), screen.stickers);
        // BoundStickerListener: the same for the sticker
        tap(box, cx + 100, cy);
        assertTrue(inEdit(sticker, cx + 52, cy - 48));
        assertFalse(inEdit(cut, cx - 30, cy - 30));
        assertEquals(Arrays.asList(cut, sticker), screen.stickers);

        // each delete control takes its own view out of the list and the container
        touch(box, MotionEvent.ACTION_DOWN, cx + 52, cy - 48);
        // A single down on the sticker's delete corner removes it at once, with no up needed.
        assertEquals(Arrays.asList(cut), screen.stickers);
        assertEquals(-1, box.indexOfChild(sticker));
        // Tapping the cut-out puts it back in edit before it is dragged 50 pixels down.
        tap(box, cx, cy);
        // an effect recolours the cut-out where it was moved to
        drag(box, cx, cy, 0, 50);
        screen.findViewById(R.id.ef21B).performClick();
        // The moved corner is now (cx - 30, cy + 20); a down there still hits this same view's
        // delete control, so the effect kept the view where it was dragged.
        touch(box, MotionEvent.ACTION_DOWN, cx - 30, cy + 20);
        assertTrue(screen.stickers.isEmpty());
        assertEquals(-1, box.indexOfChild(cut));
    }
}

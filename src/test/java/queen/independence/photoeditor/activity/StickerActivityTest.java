/*
 * Opens the sticker picker under Robolectric and checks that its grid shows one item for each file
 * in the "sticker" asset folder, in the order the asset list gives. It then taps the third item
 * and expects the screen to finish with RESULT_OK, after it has stored that asset's path in the
 * shared EditorState.
 */
package queen.independence.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.EditorState;
import queen.independence.photoeditor.R;

@RunWith(RobolectricTestRunner.class)
public class StickerActivityTest {
    @Test
    public void listsTheStickerAssetsAndATapReturnsTheChosenPath() throws Exception {
        Sticker_Activity activity = Robolectric.buildActivity(Sticker_Activity.class).setup().get();
        // Runs any work posted to the main thread during setup before the grid is read.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.tattooGrid);
        String[] names = activity.getAssets().list("sticker");
        // The asset folder must hold exactly four files for this count to pass.
        assertEquals(4, names.length);
        assertEquals(names.length, grid.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], grid.getAdapter().getItem(i));
        }

        grid.performItemClick(grid.getChildAt(2), 2, 2);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The stored path is the folder name plus the file name, e.g. "sticker/" followed by
        // names[2].
        assertEquals("sticker/" + names[2], EditorState.stickerPath);
        assertTrue(activity.isFinishing());
    }
}

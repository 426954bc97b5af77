/*
 * Opens the editor on a 192 x 144 picture. Each aspect-ratio button followed by save must leave a
 * cut of exactly that ratio, as wide as the picture allows. A ratio pressed before the crop panel
 * holds a bitmap must show the can-not-crop toast.
 */
package queen.independence.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.EditorState;
import queen.independence.photoeditor.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditCropTest {
    // 192 x 144 holds every ratio exactly: 144², 108 x 144, 192 x 144, 192 x 108, 81 x 144
    Bitmap picture = Bitmap.createBitmap(192, 144, Bitmap.Config.ARGB_8888);
    Edit_activity edit;

    @Before
    public void openEditor() {
        EditorState.maskBitmap = picture;
        edit = Robolectric.setupActivity(Edit_activity.class);
    }

    @Test
    public void eachRatioThenSaveLeavesACutOfThatRatio() {
        int[][] ratios = {{R.id.ratio11btn, 1, 1}, {R.id.ratio34btn, 3, 4}, {R.id.ratio43btn, 4, 3},
                {R.id.ratio169btn, 16, 9}, {R.id.ratio916btn, 9, 16}};
        for (int[] ratio : ratios) {
            // Reset each round, since save replaces the shared bitmap with the cut.
            EditorState.maskBitmap = picture;
            edit.cropButton.performClick();
            edit.findViewById(ratio[0]).performClick();
            edit.findViewById(R.id.save).performClick();
            Bitmap cut = EditorState.maskBitmap;
            // Compares cross products, so 16:9 needs width × 9 to equal height × 16 with no
            // rounding.
            assertEquals(ratio[1] + ":" + ratio[2], cut.getWidth() * ratio[2], cut.getHeight() * ratio[1]);
            // Expected width: 144 × 1 / 1 = 144 for 1:1, and 144 × 16 / 9 = 256, capped to 192,
            // for 16:9.
            assertEquals(Math.min(192, 144 * ratio[1] / ratio[2]), cut.getWidth());
            assertEquals(View.GONE, edit.cropView.getVisibility());
        }
        // No ratio may fall back to the error toast.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aRatioWithNoBitmapInTheCropViewShowsCanNotCrop() {
        edit.findViewById(R.id.ratio169btn).performClick();
        assertEquals(edit.getString(R.string.can_not_crop), ShadowToast.getTextOfLatestToast());
    }
}

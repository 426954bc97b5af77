/*
 * Exercises the main editor opened on a blue picture placed in shared editor state. It covers
 * rotation, the back-press confirmation, switching tool panels, hand-offs to the brush, adjust,
 * cut-out and sticker screens, and saving into external storage and a test media store. It also
 * covers a save that fails, and the mosaic swatches with their stroke history and undo. Results
 * are read back from EditorState.maskBitmap, which rotation and the brush result replace with new
 * bitmaps, and from the activity's and views' fields.
 */
package queen.independence.photoeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import app.EditorState;
import app.lib.core.mask.Fingers;
import queen.independence.photoeditor.AppHost;
import queen.independence.photoeditor.R;
import queen.independence.photoeditor.TestMediaStore;
import queen.independence.photoeditor.view.BokehDrawView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {
    /**
     * Opened fresh before each test; the save test reopens it partway through.
     */
    Edit_activity edit;

    /**
     * Opens the editor on a blue 40 x 20 picture.
     */
    static Edit_activity openOnBluePicture() {
        // Not square, so a quarter turn shows up as swapped width and height.
        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        EditorState.maskBitmap = picture;
        return Robolectric.setupActivity(Edit_activity.class);
    }

    @Before
    public void openEditor() {
        edit = openOnBluePicture();
    }

    /**
     * The resource id the current drawable was inflated from, which tells a pressed tool image
     * from an unpressed one.
     */
    static int shownResource(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rotateLeftAndRightTurnThePictureAQuarter() {
        edit.rotateButton.performClick();
        assertEquals(View.VISIBLE, edit.rotateLeftButton.getVisibility());
        // Marks a corner so the turns can be traced through the pixels.
        EditorState.maskBitmap.setPixel(0, 0, Color.RED);
        edit.rotateLeftButton.performClick();
        assertEquals(20, EditorState.maskBitmap.getWidth());
        assertEquals(40, EditorState.maskBitmap.getHeight());
        // a left turn takes the top-left corner to the bottom-left
        assertEquals(Color.RED, EditorState.maskBitmap.getPixel(0, 39));
        // A right turn undoes the left one, giving 40 x 20 again with the mark back at (0, 0).
        edit.rotateRightButton.performClick();
        assertEquals(40, EditorState.maskBitmap.getWidth());
        assertEquals(Color.RED, EditorState.maskBitmap.getPixel(0, 0));
        // The view must show the very bitmap held in editor state, not another one.
        assertSame(EditorState.maskBitmap, ((BitmapDrawable) edit.mainImage.getDrawable()).getBitmap());
    }

    @Test
    public void backAsksAreYouSureAndYesCloses() {
        edit.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Are you sure?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's handler runs through the main looper, so it is idled before checking that
        // the activity finishes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edit.isFinishing());
    }

    @Test
    public void eachToolShowsItsPanelAndPressedImage() {
        edit.filterButton.performClick();
        assertEquals(R.drawable.filter_presed, shownResource(edit.filterButton));
        assertEquals(View.VISIBLE, edit.filterScroll.getVisibility());
        // The filter panel is expected to hold 48 children; the same count after the later filter
        // click shows that reopening it adds no second set.
        assertEquals(48, edit.filterLayout.getChildCount());
        edit.cropButton.performClick();
        assertEquals(R.drawable.crop_presed, shownResource(edit.cropButton));
        // Choosing another tool puts the previously pressed button back to its unpressed image.
        assertEquals(R.drawable.filter_unpresed, shownResource(edit.filterButton));
        assertEquals(View.VISIBLE, edit.cropScroll.getVisibility());
        assertEquals(View.VISIBLE, edit.cropView.getVisibility());
        edit.mosaicButton.performClick();
        assertEquals(R.drawable.mosaic_presed, shownResource(edit.mosaicButton));
        assertEquals(View.VISIBLE, edit.mainScroll.getVisibility());
        assertEquals(View.VISIBLE, edit.bokehView.getVisibility());
        assertEquals(View.GONE, edit.cropScroll.getVisibility());
        edit.blurButton.performClick();
        assertEquals(R.drawable.blur_presed, shownResource(edit.blurButton));
        assertEquals(View.VISIBLE, edit.blurSeekBar.getVisibility());
        assertEquals(View.GONE, edit.bokehView.getVisibility());
        edit.filterButton.performClick();
        assertEquals(48, edit.filterLayout.getChildCount());

        edit.adjustButton.performClick();
        // Adjust is started without asking for a result, while cut-out and sticker are started for
        // one; the sticker request uses code 3.
        assertEquals(Adjust_activity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        edit.cutOutButton.performClick();
        assertEquals(Crop_Activity.class.getName(), shadowOf(edit).getNextStartedActivityForResult().intent.getComponent().getClassName());
        edit.stickerButton.performClick();
        assertEquals(3, shadowOf(edit).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void brushOpensTheDrawScreenAndItsDrawingIsShown() {
        edit.brushButton.performClick();
        Intent draw = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(DrawActivity.class.getName(), draw.getComponent().getClassName());
        Bitmap drawing = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        EditorState.drawingBitmap = drawing;
        // The brush screen answers through EditorState.drawingBitmap, not the intent, so the test
        // sets that field and delivers an OK result with no data.
        shadowOf(edit).receiveResult(draw, Activity.RESULT_OK, null);
        assertSame(drawing, EditorState.maskBitmap);
        assertSame(drawing, ((BitmapDrawable) edit.mainImage.getDrawable()).getBitmap());
    }

    @Test
    public void saveWritesAPngListedInMyImagesAndDeletingOneLeavesTheOther() {
        // The store is queried below to count the image rows the save inserted.
        TestMediaStore store = TestMediaStore.register();
        // Runs AsyncTask work at once on the calling thread instead of queuing it, so the save
        // completes inside the click and the run below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File folder = new File(Environment.getExternalStorageDirectory(), edit.getString(R.string.app_name));

        edit.adjustNextButton.performClick();
        Activity images = AppHost.run(edit, Duration.ZERO);
        assertTrue(images instanceof MyImages);
        assertTrue(edit.isFinishing());
        assertEquals(1, folder.list().length);
        // One file, named "Image-" then digits then ".png".
        assertTrue(folder.list()[0].matches("Image-\\d+\\.png"));
        try (Cursor rows = store.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(1, rows.getCount());
        }
        assertEquals(1, ((ListView) images.findViewById(R.id.my_images_list)).getAdapter().getCount());

        // A second save from a freshly opened editor must add a second file and list row rather
        // than overwrite the first.
        openEditor();
        edit.adjustNextButton.performClick();
        images = AppHost.run(edit, Duration.ZERO);
        ListView list = (ListView) images.findViewById(R.id.my_images_list);
        assertEquals(2, list.getAdapter().getCount());

        // Builds the first row's view and clicks its thumbnail, which starts the display screen
        // for a result.
        list.getAdapter().getView(0, null, list).findViewById(R.id.Iv_details_img).performClick();
        Intent show = shadowOf(images).getNextStartedActivityForResult().intent;
        Activity display = AppHost.start(show);
        display.findViewById(R.id.delete).performClick();
        assertTrue(display.isFinishing());
        // The list is expected to refresh on the display screen's cancelled result, leaving one
        // file and one row.
        shadowOf(images).receiveResult(show, Activity.RESULT_CANCELED, null);
        assertEquals(1, folder.list().length);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aSaveThatCannotWriteSaysSoAndTheEditStaysOpen() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // a file where the folder should be, so no image can be written into it
        File folder = new File(Environment.getExternalStorageDirectory(), edit.getString(R.string.app_name));
        // createNewFile returns false when something already exists at the path, so this also
        // shows the folder was absent before.
        assertTrue(folder.createNewFile());

        edit.adjustNextButton.performClick();
        // A failed save leaves the editor in front and open, with the toast below as the only
        // sign.
        assertSame(edit, AppHost.run(edit, Duration.ZERO));
        assertFalse(edit.isFinishing());
        assertEquals("The image could not be saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachMosaicSwatchSelectsItsBokehKindAndAStrokeStampsItAsOneHistoryEntryThatAnUndoTakesBack() {
        edit.mosaicButton.performClick();
        BokehDrawView v = edit.bokehView;
        // The sixteen point lists, in swatch order; swatch i is expected to feed list i.
        List<?>[] kinds = {v.circlePoints, v.flowerPoints, v.heartPoints, v.trianglePoints,
                v.butterflyPoints, v.bigFlowerPoints, v.snowPoints, v.mixedCirclePoints,
                v.mixedFlowerPoints, v.heartButterflyPoints, v.bubblePoints, v.butterflySetPoints,
                v.flowerSetPoints, v.heartSetPoints, v.sparklePoints, v.sparkleAltPoints};
        ImageView[] swatches = {edit.colorSwatch1, edit.colorSwatch2, edit.colorSwatch3,
                edit.colorSwatch4, edit.colorSwatch5, edit.colorSwatch6, edit.colorSwatch7,
                edit.colorSwatch8, edit.colorSwatch9, edit.colorSwatch10, edit.colorSwatch11,
                edit.colorSwatch12, edit.colorSwatch13, edit.colorSwatch14, edit.colorSwatch15,
                edit.colorSwatch16};
        // For each swatch: it becomes the selected index, it alone carries the round background,
        // and one stroke records category i in the history.
        for (int i = 0; i < 16; i++) {
            swatches[i].performClick();
            assertEquals(i, edit.selectedColorIndex);
            for (int j = 0; j < 16; j++) {
                Drawable round = swatches[j].getBackground();
                assertEquals(i == j, round != null && shadowOf(round).getCreatedFromResId() == R.drawable.round);
            }
            // down stamps once, and one of every three moves stamps
            v.dispatchTouchEvent(Fingers.one(MotionEvent.ACTION_DOWN, 10, 10));
            // Three moves, at x 15, 20 and 25; with the down they give the two stamps per stroke
            // asserted below.
            for (int x = 15; x <= 25; x += 5) {
                v.dispatchTouchEvent(Fingers.one(MotionEvent.ACTION_MOVE, x, 10));
            }
            v.dispatchTouchEvent(Fingers.one(MotionEvent.ACTION_UP, 25, 10));
            assertEquals(i, (int) v.historyCategories.get(i));
        }
        // Idling lets posted updates reach the editor, whose strokeHistory must then equal the
        // view's counts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(16, v.historyCounts.size());
        assertEquals(v.historyCounts, edit.strokeHistory);
        for (int i = 0; i < 16; i++) {
            assertEquals(2, (int) v.historyCounts.get(i));
            assertEquals(2, kinds[i].size());
        }

        // an undo takes one step back however often the view draws before the next stamp
        v.pendingAction = 1;
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // Two draws in a row still take back only the last stroke: 16 history entries drop to 15.
        v.draw(canvas);
        v.draw(canvas);
        assertEquals(15, v.historyCounts.size());
        // The last stroke used swatch 16, so only its list empties, while the fifteenth keeps both
        // points.
        assertEquals(0, v.sparkleAltPoints.size());
        assertEquals(2, v.sparklePoints.size());
    }
}

/*
 * Robolectric tests of the automatic cut-out path. A SegmentServer on a local port answers
 * segmentation posts, and its URL is written to the default shared preferences under segment_url.
 * Setup stores one 64 x 64 green JPEG with a red disc of radius 16 at its centre, sets auto mode,
 * clears maskBitmap, makes async tasks run inline and opens HomeTab. A good answer must open
 * Crop_Activity with a cut-out whose corner is transparent and whose centre is the opaque red
 * disc. An error answer must leave the picker on top, with no dialog showing and nothing in
 * maskBitmap.
 */
package app.album.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;

import app.EditorState;
import queen.independence.photoeditor.AppHost;
import queen.independence.photoeditor.R;
import queen.independence.photoeditor.TestMediaStore;
import queen.independence.photoeditor.activity.Crop_Activity;
import queen.independence.photoeditor.tablayout.HomeTab;
import segmentation.SegmentServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoCutOutTest {
    SegmentServer segmenter = new SegmentServer();
    int port;
    Activity home;
    TestMediaStore store;
    /**
     * Null until the first tapPhotoWith, which then fills it from the grid of the current home.
     * Tests call reopen before any tap, so the new grid's first cell is the one taken.
     */
    View cell;

    @Before
    public void greenPhotoWithARedDiscInAutoMode() throws Exception {
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(photo).drawCircle(32, 32, 16, red);
        store = TestMediaStore.register();
        // Square and symmetric, so its EXIF "rotate 90" changes nothing; Robolectric's
        // ExifInterface reads the EXIF of the first JPEG a test writes, whatever path it is given.
        store.addImage(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "disc.jpg", "DCIM", 1000,
                photo, ExifInterface.ORIENTATION_ROTATE_90);
        EditorState.isAutoCutOut = true;
        EditorState.isManualCutOut = false;
        // maskBitmap is static, so it is cleared here; otherwise an assertNull after a failed
        // upload could see a bitmap left by an earlier test.
        EditorState.maskBitmap = null;
        // UploadTask posts and decodes on the test's thread, so its outcome is there on return
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // start(0) binds any free port and returns it for the URLs below.
        port = segmenter.start(0);
        home = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), HomeTab.class));
    }

    @After
    public void stopServer() {
        segmenter.stop();
    }

    /**
     * Rewriting the preference between taps sends the next post to another endpoint, as the tests
     * below do.
     */
    static void setSegmentUrl(String url) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("segment_url", url).commit();
    }

    /** Taps the newest photo's cell, the same one each time, with no rebind between taps. */
    Activity tapPhotoWith(String url) {
        setSegmentUrl(url);
        if (cell == null) {
            GridView grid = (GridView) home.findViewById(R.id.gridView1);
            cell = grid.getAdapter().getView(0, null, grid).findViewById(R.id.ivThumbImg);
        }
        cell.performClick();
        return AppHost.run(home, Duration.ZERO);
    }

    /** Opens the gallery again, so a photo added newer than the disc is the first cell. */
    void reopen() {
        home = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), HomeTab.class));
    }

    @Test
    public void theStandInCutsTheBackgroundOutAndCropOpens() {
        Activity crop = tapPhotoWith("http://127.0.0.1:" + port + "/segment");
        assertTrue(crop instanceof Crop_Activity);
        assertTrue(home.isFinishing());
        Bitmap cutOut = EditorState.maskBitmap;
        assertEquals(64, cutOut.getWidth());
        // (4, 4) lies outside the disc, which spans 16 to 48 on each axis, so the background there
        // must be fully transparent.
        assertEquals(0, Color.alpha(cutOut.getPixel(4, 4)));
        int centre = cutOut.getPixel(32, 32);
        assertEquals(255, Color.alpha(centre));
        // Red above 200 and green below 60 allow for JPEG blur while ruling out the green
        // background.
        assertTrue(Color.red(centre) > 200 && Color.green(centre) < 60);
    }

    @Test
    public void inTheAlbumGridAnErrorAnswerTakesTheDialogDownAndATapAgainPostsToTheStandInAndCropOpens() throws Exception {
        // Port 0 on loopback picks a free port, and with no context created the server answers
        // every path with 404.
        HttpServer wrong = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        wrong.start();
        setSegmentUrl("http://127.0.0.1:" + wrong.getAddress().getPort() + "/segment");
        home.findViewById(R.id.tab_albums).performClick();
        AppHost.run(home, Duration.ZERO);
        ListView albums = (ListView) ((ViewGroup) home.findViewById(R.id.tab_container)).getChildAt(0);
        // Clicking row 0 opens that album's grid, whose cell 0 is the disc photo.
        albums.getAdapter().getView(0, null, albums).performClick();
        Activity album = AppHost.run(home, Duration.ZERO);
        RecyclerView grid = (RecyclerView) album.findViewById(R.id.recycler_view);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivThumbImg).performClick();
        // The error answer starts nothing, so the album grid is still on top.
        assertEquals(album, AppHost.run(album, Duration.ZERO));
        wrong.stop(0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        setSegmentUrl("http://127.0.0.1:" + port + "/segment");
        // After the URL points at the segment server, the same cell, tapped again, goes through.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivThumbImg).performClick();
        assertTrue(AppHost.run(album, Duration.ZERO) instanceof Crop_Activity);
        assertEquals(0, Color.alpha(EditorState.maskBitmap.getPixel(4, 4)));
        assertEquals(255, Color.alpha(EditorState.maskBitmap.getPixel(32, 32)));
    }

    @Test
    public void anErrorAnswerLeavesTheGalleryOpenAndStartsNothingAndATapAgainPostsToTheStandIn() throws Exception {
        // a server without the segmentation endpoint: every path answers 404
        HttpServer wrong = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        wrong.start();
        try {
            Activity top = tapPhotoWith("http://127.0.0.1:" + wrong.getAddress().getPort() + "/segment");
            // Still on the picker: the failed answer started no activity.
            assertEquals(home, top);
            assertFalse(home.isFinishing());
            assertNull(EditorState.maskBitmap);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // finally stops the 404 server even when an assertion above fails, which frees its
            // port.
            wrong.stop(0);
        }
        // The same cell works after a failure, so the error leaves nothing blocking the next tap.
        assertTrue(tapPhotoWith("http://127.0.0.1:" + port + "/segment") instanceof Crop_Activity);
    }

    @Test
    public void aFileThatIsNoImageIsTakenInNeitherMode() throws Exception {
        // A .jpg name holding plain text, which no image decoder can read.
        File broken = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "broken.jpg");
        Files.write(broken.toPath(), "no image".getBytes());
        ContentValues row = new ContentValues();
        row.put("_data", broken.getAbsolutePath());
        // datetaken 2000 is later than the disc's 1000, so after reopen this is the first cell.
        row.put("datetaken", 2000);
        store.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        reopen();
        // In auto mode the unreadable photo is refused and the picker stays on top.
        assertEquals(home, tapPhotoWith("http://127.0.0.1:" + port + "/segment"));
        EditorState.isAutoCutOut = false;
        EditorState.isManualCutOut = true;
        // Manual mode refuses it too.
        assertEquals(home, tapPhotoWith("http://127.0.0.1:" + port + "/segment"));
        assertFalse(home.isFinishing());
    }

    @Test
    public void aLargePhotoIsHalvedAndKeepsItsExifRotation() throws Exception {
        // A 2100 x 1100 green photo dated 2000, so it leads the grid after reopen.
        store.addImage(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "large.jpg", "DCIM", 2000, Color.GREEN, 2100, 1100, ExifInterface.ORIENTATION_ROTATE_90);
        reopen();
        assertTrue(tapPhotoWith("http://127.0.0.1:" + port + "/segment") instanceof Crop_Activity);
        // Halving gives 1050 x 550, and the rotate-90 EXIF swaps the sides to 550 wide and 1050
        // tall.
        assertEquals(550, EditorState.maskBitmap.getWidth());
        assertEquals(1050, EditorState.maskBitmap.getHeight());
    }
}

/*
 * Robolectric tests that drive the photo picker against a media store filled with three JPEGs.
 * They are a 40 x 20 red one in the Camera bucket with EXIF rotate 90, a 30 x 30 blue one in
 * Download and a 30 x 30 green one in Camera, ranked by their values 3000, 1000 and 2000, largest
 * newest. Each test starts HomeTab through AppHost, taps cells, then checks which activity comes
 * up, what lands in EditorState.maskBitmap and what SelectionState counts. Manual mode is set
 * before each test, so a photo tap is expected to open EraseActivity.
 */
package app.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.ExifInterface;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import app.EditorState;
import app.album.fragment.SelectionState;
import app.media.gallery.CameraAlbumLoader;
import app.media.gallery.MediaAlbums;
import queen.independence.photoeditor.AppHost;
import queen.independence.photoeditor.R;
import queen.independence.photoeditor.TestMediaStore;
import queen.independence.photoeditor.activity.DisplayAlbumActivity;
import queen.independence.photoeditor.manualcrop.EraseActivity;
import queen.independence.photoeditor.tablayout.HomeTab;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumsTest {
    TestMediaStore store;
    File camera;
    File other;

    @Before
    public void fillMediaStore() throws Exception {
        store = TestMediaStore.register();
        camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        other = new File(Environment.getExternalStorageDirectory(), "Download");
        // Robolectric's ExifInterface reads the EXIF of the first JPEG a test writes, whatever path
        // it is given, so the one photo with an orientation to honour is written first; the
        // others are square and show no rotation either way.
        store.addImage(camera, "new.jpg", "Camera", 3000, Color.RED, 40, 20, ExifInterface.ORIENTATION_ROTATE_90);
        store.addImage(other, "old.jpg", "Download", 1000, Color.BLUE, 30, 30, ExifInterface.ORIENTATION_NORMAL);
        store.addImage(camera, "mid.jpg", "Camera", 2000, Color.GREEN, 30, 30, ExifInterface.ORIENTATION_NORMAL);
        EditorState.isManualCutOut = true;
        EditorState.isAutoCutOut = false;
    }

    /**
     * Clicks the cell, then has AppHost run pending work with no time advanced and returns the
     * activity it reports on top, the one the click started.
     */
    static Activity tapOpens(Activity from, android.view.View cell) {
        cell.performClick();
        return AppHost.run(from, Duration.ZERO);
    }

    @Test
    public void photosGridShowsNewestFirstInThreeSquareColumnsAndManualTapOpensEraseWithTheRotatedPhoto() {
        Activity home = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), HomeTab.class));
        GridView grid = (GridView) home.findViewById(R.id.gridView1);
        // All three photos appear in the Photos grid, whatever their bucket.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(3, grid.getNumColumns());
        // getView with no convertView builds a fresh cell, so its layout params are the ones the
        // adapter set.
        ViewGroup first = (ViewGroup) grid.getAdapter().getView(0, null, grid);
        ViewGroup.LayoutParams cell = first.findViewById(R.id.ivThumbImg).getLayoutParams();
        assertEquals(cell.width, cell.height);

        Activity erase = tapOpens(home, first.findViewById(R.id.ivThumbImg));
        assertTrue(erase instanceof EraseActivity);
        // The picker finishes itself once it hands over to erasing.
        assertTrue(home.isFinishing());
        // the newest photo, 40 x 20 with EXIF "rotate 90", arrives upright as 20 x 40
        assertEquals(20, EditorState.maskBitmap.getWidth());
        assertEquals(40, EditorState.maskBitmap.getHeight());
        // Point (10, 20) lies inside the 20 x 40 result, and a red channel above 200 shows it is
        // the red photo that was decoded.
        assertTrue(Color.red(EditorState.maskBitmap.getPixel(10, 20)) > 200);
    }

    @Test
    public void albumsListBucketsAndOpenOneWhoseGridFollowsTheSameBranchesAndCountsSelections() {
        HomeTab home = (HomeTab) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), HomeTab.class));
        home.findViewById(R.id.tab_albums).performClick();
        AppHost.run(home, Duration.ZERO);
        ListView list = (ListView) ((ViewGroup) home.findViewById(R.id.tab_container)).getChildAt(0);
        // The three photos fall into two buckets, Camera and Download.
        assertEquals(2, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(0, null, list);
        // The row label is the bucket name plus its photo count: Camera holds new.jpg and mid.jpg.
        assertEquals("Camera (2)", row.getText().toString());

        Activity album = tapOpens(home, row);
        assertTrue(album instanceof DisplayAlbumActivity);
        RecyclerView recycler = (RecyclerView) album.findViewById(R.id.recycler_view);
        assertEquals(2, recycler.getAdapter().getItemCount());
        // A positive height shows the RecyclerView laid its cells out, not only bound them.
        assertTrue(recycler.findViewHolderForAdapterPosition(0).itemView.getHeight() > 0);

        // with neither mode set, a tap only selects the photo; back counts it and closes
        EditorState.isManualCutOut = false;
        recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivThumbImg).performClick();
        album.findViewById(R.id.btnBack).performClick();
        // Album 0 is the Camera one just opened; one tap in select mode brings its selectedCount
        // to 1.
        assertEquals(1, SelectionState.albumItems.get(0).selectedCount);
        assertTrue(album.isFinishing());

        EditorState.isManualCutOut = true;
        // bucketid 0 reopens the same Camera album directly, skipping the list.
        Activity again = AppHost.start(new Intent(home, DisplayAlbumActivity.class).putExtra("bucketid", 0));
        RecyclerView grid = (RecyclerView) again.findViewById(R.id.recycler_view);
        // Newest first, position 1 in Camera is mid.jpg, the green 30 x 30 photo, hence the green
        // check at its centre (15, 15).
        Activity erase = tapOpens(again, grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivThumbImg));
        assertTrue(erase instanceof EraseActivity);
        assertTrue(Color.green(EditorState.maskBitmap.getPixel(15, 15)) > 200);
    }

    @Test
    public void displayAlbumGoesBackToThePickerWhenTheAlbumListWasEmptied() {
        // With the shared album list emptied before start, DisplayAlbumActivity has nothing to
        // show and is expected to start HomeTab instead.
        SelectionState.albumItems.clear();
        DisplayAlbumActivity album = Robolectric.setupActivity(DisplayAlbumActivity.class);
        assertEquals(HomeTab.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cameraAlbumLoaderPutsAllPhotosFirstThenTheCameraBucketAndSkipsRowsWithoutAFile() {
        // This row has a bucket and a date but no _data path, so it is a media entry without a
        // file.
        android.content.ContentValues noFile = new android.content.ContentValues();
        noFile.put("bucket_id", "9");
        noFile.put("datetaken", 4000);
        store.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, noFile);
        new CameraAlbumLoader(new MediaAlbums()).run();
        // Counts 3, 2 and 1: every photo, the two Camera photos, then the one Download photo. The
        // row without a file is in none of them, or the first list would hold 4.
        assertEquals(3, MediaAlbums.albums.size());
        assertEquals(3, MediaAlbums.albums.get(0).items.size());
        assertEquals(2, MediaAlbums.albums.get(1).items.size());
        assertEquals(1, MediaAlbums.albums.get(2).items.size());
    }
}

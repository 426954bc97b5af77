/*
 * Handles a tap on one album grid cell. It records the image's file path in the shared selection
 * and reads the EXIF rotation, then branches on the EditorState flags. In automatic mode it
 * compresses, rotates and JPEG-encodes the picture into the adapter's send maps and starts the
 * adapter's SegmentTask. In manual mode it decodes the full file, rotates it into
 * EditorState.maskBitmap and swaps this screen for the erase screen. Results are kept in the
 * adapter's fields (file, exif, bitmap, send maps, progressDialog) rather than passed along.
 */
package app.album.adapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.view.View;

import app.EditorState;
import app.album.fragment.SelectionState;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import queen.independence.photoeditor.manualcrop.EraseActivity;

/**
 * A tap on a photo of the album grid: it is marked selected, then, as in the Photos grid, either
 * uploaded for automatic segmentation (SegmentTask) or, in manual mode, opened on the erase screen.
 */
public class ThumbnailClickListener implements View.OnClickListener {
    public final AlbumGridAdapter adapter;
    public final int position;

    public ThumbnailClickListener(AlbumGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // position indexes the images of the bucket at adapter.bucketPos, so both must refer to
        // the same state of SelectionState.albumItems.
        AlbumImage image = SelectionState.albumItems.get(adapter.bucketPos).images.get(position);
        String path = adapter.getPathFromUri(image.uri);
        SelectionState.selectedPaths.add(path);
        // selectedIndex is the path's index in selectedPaths; the third tap gives 2. A second tap
        // on the same image adds its path again and moves its index to the new end.
        image.selectedIndex = SelectionState.selectedPaths.size() - 1;
        adapter.file = new File(path);
        // Stays 0 when the EXIF data cannot be read, so the picture is then used as stored.
        int degrees = 0;
        try {
            adapter.exif = new ExifInterface(path);
            int orientation = adapter.exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations are mapped; mirrored or transposed orientations fall
            // through to 0.
            degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Manual mode wins when both flags are set; the upload path runs only with manual off and
        // auto on.
        if (!EditorState.isManualCutOut && EditorState.isAutoCutOut) {
            try {
                adapter.bitmap = adapter.rotateBitmap(new Compressor(adapter.activity).compressToBitmap(adapter.file), degrees);
            } catch (IOException e) {
                e.printStackTrace();
                // A failed compression ends the tap, with the selection already recorded.
                return;
            }
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            adapter.bitmap.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
            adapter.sendParams = new HashMap<>();
            adapter.sendParams.put("api_key", "YOUR_API_KEY");
            adapter.sendParams.put("api_secret", "YOUR_API_SECRET");
            adapter.sendFiles = new HashMap<>();
            adapter.sendFiles.put("image_file", jpeg.toByteArray());
            // no rebind here: it would put a new dialog in the field the task dismisses
            adapter.progressDialog = new ProgressDialog(adapter.activity);
            adapter.new SegmentTask().execute();
        } else if (EditorState.isManualCutOut) {
            // The full-size file is decoded here, not the compressed copy the upload uses.
            Bitmap picked = BitmapFactory.decodeFile(path);
            // a file that does not decode as an image is not taken
            if (picked == null) {
                return;
            }
            EditorState.maskBitmap = adapter.rotateBitmap(picked, degrees);
            adapter.activity.startActivity(new Intent(adapter.activity, EraseActivity.class));
            // Finishing the album screen means going back from the erase screen does not return
            // here.
            adapter.activity.finish();
        } else {
            // With neither mode on, only this cell is redrawn to show its new selection.
            adapter.notifyItemChanged(position);
        }
    }
}

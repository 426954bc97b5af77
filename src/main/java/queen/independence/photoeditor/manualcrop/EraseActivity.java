/*
 * Screen for erasing and restoring parts of the shared EditorState.maskBitmap. onCreate wires the
 * buttons and sliders and posts InitBitmapRunnable, whose fitBitmapToLayout creates editView and
 * maskView and scales the bitmap into mainLayout. Clicks switch editView between numbered modes
 * and show the matching slider group. Undo and redo step currentIndex through editView's history
 * on the UI thread. Save runs CropTask, which crops the edited bitmap to its non-transparent area,
 * writes it back to EditorState.maskBitmap and opens Set_Background.
 */
package queen.independence.photoeditor.manualcrop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import app.EditorState;
import app.lib.core.mask.MaskImageView;
import app.lib.core.mask.MaskTouchListener;


import queen.independence.photoeditor.R;
import queen.independence.photoeditor.activity.Set_Background;

public class EraseActivity extends Activity implements View.OnClickListener {
    /**
     * Layer that only restore mode shows; fitBitmapToLayout creates it with mode 5.
     */
    public MaskImageView maskView;
    /**
     * The view being edited; its offset, radius, threshold, mode and undo history are all driven
     * from this activity.
     */
    public MaskImageView editView;
    public ImageView saveButton;
    public ImageView backButton;
    public ImageView redoButton;
    public ImageView undoButton;
    public SeekBar radiusSeekBar;
    public SeekBar offsetSeekBar;
    public SeekBar thresholdSeekBar;
    public SeekBar thresholdOffsetSeekBar;
    public ImageView autoIcon, manualIcon,
            restoreIcon, zoomIcon;
    public TextView autoLabel, manualLabel,
            restoreLabel, zoomLabel;
    public LinearLayout offsetLayout, thresholdLayout;
    public FrameLayout overlayLayer;
    public RelativeLayout mainLayout;
    public LinearLayout zoomButton, restoreButton,
            autoButton, manualButton;

    /**
     * Maps slider progress to offset by subtracting 300: progress 300 gives offset 0 and 500 gives
     * 200. The click handlers invert this with getOffset() + 300 so a slider shows the current
     * offset.
     */
    public class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
        public OffsetSeekListener() {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            editView.setOffset(progress - 300);
            // Redraws so the new offset shows at once.
            editView.invalidate();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
    /**
     * Runs after mainLayout's layout pass, so fitBitmapToLayout sees its real width and height.
     */
    public class InitBitmapRunnable implements Runnable {
        public InitBitmapRunnable() {
        }

        public void run() {
            EraseActivity.fitBitmapToLayout(EraseActivity.this, EditorState.maskBitmap);
        }
    }
    public class RadiusSeekListener implements SeekBar.OnSeekBarChangeListener {
        public RadiusSeekListener() {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Radius is progress + 10: progress 0 gives 10, and the initial progress 18 gives 28.
            editView.setRadius(progress + 10);
            editView.invalidate();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
    public class ThresholdSeekListener implements SeekBar.OnSeekBarChangeListener {
        public ThresholdSeekListener() {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Threshold is progress + 10, so the initial progress 20 gives 30; this listener does
            // not invalidate editView.
            editView.setThreshold(seekBar.getProgress() + 10);
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Called before every mode change, so at most the one slider group the new mode shows stays
     * visible.
     */
    public void hideSliderLayouts() {
        offsetLayout.setVisibility(View.GONE);
        thresholdLayout.setVisibility(View.GONE);
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ereseactivity);

        //Facebook Ads
        AdView adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // Every tool button sends its clicks to onClick, which dispatches on the view id.
        this.backButton = (ImageView) findViewById(R.id.iv_Back);
        this.backButton.setOnClickListener(this);
        this.saveButton = (ImageView) findViewById(R.id.iv_save);
        this.saveButton.setOnClickListener(this);
        this.zoomButton = (LinearLayout) findViewById(R.id.iv_Zoom);
        this.zoomButton.setOnClickListener(this);
        this.restoreButton = (LinearLayout) findViewById(R.id.iv_Restore);
        this.restoreButton.setOnClickListener(this);
        this.autoButton = (LinearLayout) findViewById(R.id.iv_Auto);
        this.autoButton.setOnClickListener(this);
        this.manualButton = (LinearLayout) findViewById(R.id.iv_Manual);
        this.manualButton.setOnClickListener(this);
        this.redoButton = (ImageView) findViewById(R.id.iv_Redo);
        this.redoButton.setOnClickListener(this);
        this.undoButton = (ImageView) findViewById(R.id.iv_Undo);
        this.undoButton.setOnClickListener(this);

        this.offsetLayout = (LinearLayout) findViewById(R.id.lay_offset_seek);
        this.radiusSeekBar = (SeekBar) findViewById(R.id.radius_seekbar);
        this.offsetSeekBar = (SeekBar) findViewById(R.id.offset_seekbar);

        this.thresholdLayout = (LinearLayout) findViewById(R.id.lay_threshold_seek);
        this.thresholdSeekBar = (SeekBar) findViewById(R.id.threshold_seekbar);
        this.thresholdOffsetSeekBar = (SeekBar) findViewById(R.id.offset_seekbar1);

        // One listener serves both offset sliders; either one sets the same editView offset.
        OffsetSeekListener offsetListener = new OffsetSeekListener();
        this.thresholdOffsetSeekBar.setOnSeekBarChangeListener(offsetListener);
        this.offsetSeekBar.setOnSeekBarChangeListener(offsetListener);
        this.mainLayout = (RelativeLayout) findViewById(R.id.main_rel);
        // Posting defers the bitmap setup until mainLayout has been laid out. The slider listeners
        // registered below are in place by the time it runs, so its setProgress calls reach them.
        this.mainLayout.post(new InitBitmapRunnable());
        this.radiusSeekBar.setOnSeekBarChangeListener(new RadiusSeekListener());
        this.thresholdSeekBar.setOnSeekBarChangeListener(new ThresholdSeekListener());


        this.restoreIcon = (ImageView) findViewById(R.id.image_restore);
        this.restoreLabel = (TextView) findViewById(R.id.ttrestore);
        this.zoomIcon = (ImageView) findViewById(R.id.image_zoom);
        this.zoomLabel = (TextView) findViewById(R.id.ttzoom);
        this.autoIcon = (ImageView) findViewById(R.id.image_auto);
        this.autoLabel = (TextView) findViewById(R.id.ttauto);
        this.manualIcon = (ImageView) findViewById(R.id.image_manual);
        this.manualLabel = (TextView) findViewById(R.id.tt_manual);
        this.overlayLayer = (FrameLayout) findViewById(R.id.bootmlayer);
    }

    public void onClick(View view) {
        // Built on every click: slideOut is never started, and slideIn moves the bottom layer
        // up 200 pixels into place.
        Animation slideOut = new TranslateAnimation(0.0f, 0.0f, 0.0f, 200.0f);
        Animation slideIn = new TranslateAnimation(0.0f, 0.0f, 200.0f, 0.0f);
        switch (view.getId()) {
            // Mode 2: syncs thresholdOffsetSeekBar to the current offset (offset 0 gives progress
            // 300) and shows the threshold group instead of the offset group.
            case R.id.iv_Auto:
                hideSliderLayouts();
                this.maskView.setVisibility(View.GONE);
                this.thresholdOffsetSeekBar.setProgress(this.editView.getOffset() + 300);
                this.thresholdLayout.setVisibility(View.VISIBLE);
                slideIn.setDuration(500);
                // Keeps the overlay at its end position once the 500 ms slide finishes.
                slideIn.setFillAfter(true);
                this.overlayLayer.startAnimation(slideIn);
                this.editView.setEditEnabled(true);
                // Removes the MaskTouchListener that zoom mode puts on mainLayout, so layout-level
                // gestures stop while editing.
                this.mainLayout.setOnTouchListener(null);
                this.editView.setMode(2);
                this.editView.invalidate();
                return;
            case R.id.iv_Back:
                hideSliderLayouts();
                this.maskView.setVisibility(View.GONE);
                finish();
                return;
            // Mode 1 uses the offset slider group and enables editing like the other edit modes.
            case R.id.iv_Manual:
                hideSliderLayouts();
                this.maskView.setVisibility(View.GONE);
                this.offsetSeekBar.setProgress(this.editView.getOffset() + 300);
                this.editView.setEditEnabled(true);
                this.mainLayout.setOnTouchListener(null);
                this.editView.setMode(1);
                this.editView.invalidate();
                this.offsetLayout.setVisibility(View.VISIBLE);
                slideIn.setDuration(500);
                slideIn.setFillAfter(true);
                this.overlayLayer.startAnimation(slideIn);
                return;
            case R.id.iv_Redo:
                // Non-cancellable dialog; the worker thread posts the redo step to the UI thread,
                // waits 500 ms and then dismisses it.
                final ProgressDialog redoProgressDialog = ProgressDialog.show(this,
                        "", getString(R.string.redoing) + "...", true);
                redoProgressDialog.setCancelable(false);
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            runOnUiThread(new RedoRunnable());
                            Thread.sleep(500);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        redoProgressDialog.dismiss();
                    }
                    class RedoRunnable implements Runnable {

                        public void run() {

                            MaskImageView imageView = editView;
                            Log.i("testings", new StringBuilder()
                                    .append(imageView.currentIndex + 1 >= imageView.history.size())
                                    .append(" Curindx ").append(imageView.currentIndex)
                                    .append(" ").append(imageView.history.size()).toString());
                            // Redo needs an entry beyond currentIndex. With 3 entries and index 1
                            // it moves to 2; since 2 + 1 >= 3, redo is then reported unavailable.
                            if (imageView.currentIndex + 1 < imageView.history.size()) {
                                // The image goes back to baseBitmap before redrawHistory runs at
                                // the new index.
                                imageView.setImageBitmap(imageView.baseBitmap);
                                ++imageView.currentIndex;
                                imageView.redrawHistory();
                                MaskImageView.StateListener listener;
                                if (imageView.currentIndex + 1 >= imageView.history.size()) {
                                    listener = imageView.stateListener;
                                    if (listener != null) {
                                        listener.onRedoAvailable(false);
                                    }
                                }

                                // After any redo step there is something to undo.
                                listener = imageView.stateListener;
                                if (listener != null) {
                                    listener.onUndoAvailable(true);
                                }
                            }
                        }
                    }
                }).start();
                return;
            case R.id.iv_Restore:
                hideSliderLayouts();
                // Mode 4 is the only mode that shows maskView; it reuses the offset slider group.
                this.maskView.setVisibility(View.VISIBLE);
                this.offsetSeekBar.setProgress(this.editView.getOffset() + 300);
                this.offsetLayout.setVisibility(View.VISIBLE);
                slideIn.setDuration(500);
                slideIn.setFillAfter(true);
                this.overlayLayer.startAnimation(slideIn);
                this.editView.setEditEnabled(true);
                this.mainLayout.setOnTouchListener(null);
                this.editView.setMode(4);
                this.editView.invalidate();
                return;
            case R.id.iv_Undo:

                // Same dialog and 500 ms worker pattern as redo, running the undo step on the UI
                // thread.
                final ProgressDialog progressDialog = ProgressDialog.show(this,
                        "", getString(R.string.undoing) + "...", true);
                progressDialog.setCancelable(false);
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            runOnUiThread(new UndoRunnable());
                            Thread.sleep(500);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }

                    class UndoRunnable implements Runnable {

                        public void run() {

                            MaskImageView imageView = editView;
                            // The image is reset to baseBitmap even when no undo step follows.
                            imageView.setImageBitmap(imageView.baseBitmap);
                            Log.i("testings", "Performing UNDO Curindx " + imageView.currentIndex + "  " + imageView.history.size());

                            // Index -1 is the floor: from 0 it drops to -1 and undo is reported
                            // unavailable. Any undo step makes redo available.
                            if (imageView.currentIndex >= 0) {
                                --imageView.currentIndex;
                                imageView.redrawHistory();
                                Log.i("testings", " Curindx " + imageView.currentIndex + "  " + imageView.history.size());
                                MaskImageView.StateListener listener;
                                if (imageView.currentIndex < 0) {
                                    listener = imageView.stateListener;
                                    if (listener != null) {
                                        listener.onUndoAvailable(false);
                                    }
                                }

                                listener = imageView.stateListener;
                                if (listener != null) {
                                    listener.onRedoAvailable(true);
                                }
                            }


                        }

                    }


                }).start();
                return;
            // Mode 0 turns editing off and gives touches on mainLayout to MaskTouchListener.
            case R.id.iv_Zoom:
                hideSliderLayouts();
                this.maskView.setVisibility(View.GONE);
                this.editView.setEditEnabled(false);
                this.mainLayout.setOnTouchListener(new MaskTouchListener());
                this.editView.setMode(0);
                this.editView.invalidate();
                return;
            // Hides the mask layer and runs CropTask, which replaces EditorState.maskBitmap and
            // then leaves this screen.
            case R.id.iv_save:
                hideSliderLayouts();
                this.maskView.setVisibility(View.GONE);
                new CropTask().execute(new String[0]);
                return;
            default:
                return;
        }
    }

    /**
     * Creates fresh edit and mask views and scales the bitmap to fit mainLayout with its aspect
     * ratio kept; the result is width by height.
     */
    public static void fitBitmapToLayout(EraseActivity activity, Bitmap bitmap) {
        // Both views are new on each call; the previous ones are removed from mainLayout below.
        activity.editView = new MaskImageView(activity);
        activity.maskView = new MaskImageView(activity);
        float width = activity.mainLayout.getWidth();
        float layoutHeight = activity.mainLayout.getHeight();
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        Log.i("testings", width + "  " + layoutHeight + "  and  " + bitmapWidth + "  " + bitmapHeight);
        // aspectRatio is width over height and inverseRatio is height over width; each branch fits
        // one side and derives the other from these.
        float aspectRatio = bitmapWidth / bitmapHeight;
        float inverseRatio = bitmapHeight / bitmapWidth;
        float height;
        // Bitmap wider than the layout: fit to layout width, e.g. 2000x1000 in 1080x1500 gives
        // 1080x540. If that is too tall, fit to height: 2000x4000 first gets 2160 high, then 0.5 x
        // 1500 = 750 wide by 1500 high.
        if (bitmapWidth > width) {
            height = width * inverseRatio;
            Log.i("testings", "if (wd > wr) " + width + "  " + height);
            if (height > layoutHeight) {
                // height briefly holds the fitted width here before both values are moved into
                // place.
                height = aspectRatio * layoutHeight;
                StringBuilder stringBuilder = new StringBuilder("  if (he > hr) ");
                stringBuilder.append(height);
                stringBuilder.append("  ");
                stringBuilder.append(layoutHeight);
                Log.i("testings", stringBuilder.toString());
                width = height;
                height = layoutHeight;
            } else {
                Log.i("testings", " in else " + width + "  " + height);
            }
        } else if (bitmapHeight > layoutHeight) {
            height = aspectRatio * layoutHeight;
            Log.i("testings", "  if (he > hr) " + height + "  " + layoutHeight);
            if (height > width) {
                height = width * inverseRatio;
            } else {
                StringBuilder stringBuilder = new StringBuilder(" in else ");
                stringBuilder.append(height);
                stringBuilder.append("  ");
                stringBuilder.append(layoutHeight);
                Log.i("testings", stringBuilder.toString());
                width = height;
                height = layoutHeight;
            }
        } else {
            // Bitmap fits on both sides. An aspect above 0.75, or between 0.667 and 0.75, is
            // fitted to layout width, e.g. 600x400 in 1080x1500 gives 1080x720. A narrower one,
            // with height over width above 1.5, is fitted to layout height.
            if (aspectRatio > 0.75f) {
                height = inverseRatio * width;
                Log.i("testings", " if (rat1 > .75f) ");
            } else if (inverseRatio > 1.5f) {
                width = aspectRatio * layoutHeight;
                height = layoutHeight;
                Log.i("testings", " if (rat2 > 1.5f) ");
            } else {
                height = inverseRatio * width;
                Log.i("testings", " in else ");
            }
            // a width fit taller than a wide layout fits the height instead
            if (height > layoutHeight) {
                // E.g. 500x480 in a 1080x800 layout first gets height 1036.8, then width 1080 x
                // 800 / 1036.8 = 833.3 at height 800.
                width = width * layoutHeight / height;
                height = layoutHeight;
            }
        }
        // The float size is truncated by the casts, and filter false scales with nearest pixels.
        activity.editView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, false));
        activity.editView.setEditEnabled(false);
        activity.editView.setMode(0);
        activity.editView.invalidate();
        // editView is already the new view, so these calls reach it through the listeners: offset
        // 500 - 300 = 200, radius 18 + 10 = 28, threshold 20 + 10 = 30.
        activity.offsetSeekBar.setProgress(500);
        activity.radiusSeekBar.setProgress(18);
        activity.thresholdSeekBar.setProgress(20);
        // Fixes the parent container to its current width and height.
        RelativeLayout imageParent = (RelativeLayout) activity.findViewById(R.id.main_rel_parent);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imageParent.getWidth(), imageParent.getHeight());
        activity.mainLayout.removeAllViews();
        // Resets mainLayout to unscaled before the new views go in.
        activity.mainLayout.setScaleX(1.0f);
        activity.mainLayout.setScaleY(1.0f);
        // maskView is added first, so editView draws above it.
        activity.mainLayout.addView(activity.maskView);
        activity.mainLayout.addView(activity.editView);
        imageParent.setLayoutParams(layoutParams);
        // maskView gets mode 5 with editing off and stays hidden until restore mode shows it.
        activity.maskView.setMode(5);
        activity.maskView.setEditEnabled(false);
        activity.editView.invalidate();
        activity.maskView.setVisibility(View.GONE);
    }

    /**
     * Save pipeline: dialog on the UI thread, bitmap scan and crop in doInBackground, then
     * hand-over to Set_Background.
     */
    public class CropTask extends AsyncTask<String, String, String> {
        public ProgressDialog progressDialog;

        public CropTask() {
        }

        public void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(EraseActivity.this);
            this.progressDialog.setMessage("Please Wait...");
            this.progressDialog.show();
        }

        public String doInBackground(String... params) {
            publishProgress("Sleeping...");
            // getFinalBitmap runs on the background thread; its result is stored first and then
            // replaced by the cropped copy below.
            Bitmap finalBitmap = editView.getFinalBitmap();
            EditorState.maskBitmap = finalBitmap;
            // Bounding box of the pixels that are not fully transparent
            int minX = finalBitmap.getWidth();
            int minY = finalBitmap.getHeight();
            int maxX = -1;
            int maxY = -1;
            for (int y = 0; y < finalBitmap.getHeight(); y++) {
                for (int x = 0; x < finalBitmap.getWidth(); x++) {
                    // Alpha is the top byte of the ARGB pixel; any alpha above 0 counts, so partly
                    // transparent pixels are kept.
                    if ((finalBitmap.getPixel(x, y) >> 24 & 0xff) > 0) {
                        if (x < minX) {
                            minX = x;
                        }
                        if (x > maxX) {
                            maxX = x;
                        }
                        if (y < minY) {
                            minY = y;
                        }
                        if (y > maxY) {
                            maxY = y;
                        }
                    }
                }
            }

            // E.g. visible pixels spanning x 10..19 and y 5..9 give a 10x5 crop at (10,5). With no
            // visible pixel maxX stays -1, below minX, and maskBitmap becomes null.
            EditorState.maskBitmap = maxX >= minX && maxY >= minY
                    ? Bitmap.createBitmap(finalBitmap, minX, minY, maxX - minX + 1, maxY - minY + 1) : null;

            return null;
        }

        public void onPostExecute(String result) {
            super.onPostExecute(result);
            this.progressDialog.dismiss();
            // Request code 111 is the one onActivityResult checks.
            EraseActivity.this.startActivityForResult(new Intent(EraseActivity.this, Set_Background.class), 111);
            EraseActivity.this.finish();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Success is passed on to the caller before closing.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}

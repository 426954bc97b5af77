/*
 * Builds the final cut-out when the user saves on the crop screen. It publishes the result through
 * EditorState, opens Set_Background, shows the interstitial if one is loaded, and finishes the
 * crop activity. When the image was scaled, croppedBitmap is stretched over sourceBitmap to build
 * a mask; otherwise croppedBitmap itself is copied as the result.
 */
package app.effects.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.facebook.ads.InterstitialAd;

import app.EditorState;
import queen.independence.photoeditor.activity.Crop_Activity;
import queen.independence.photoeditor.activity.Set_Background;

public class SaveCropClickListener implements View.OnClickListener {
    public final Crop_Activity activity;

    public SaveCropClickListener(Crop_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isImageScaled) {
            // The mask starts as a white rectangle the size of the source. Drawing croppedBitmap
            // onto it with DST_OUT erases the white wherever the overlay is opaque, leaving the
            // mask opaque only outside the drawn area.
            Bitmap mask = Bitmap.createBitmap(activity.sourceBitmap.getWidth(), activity.sourceBitmap.getHeight(), activity.sourceBitmap.getConfig());
            Canvas canvas = new Canvas(mask);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            // Mapping overlayRect onto sourceRect stretches the overlay to the source's full size.
            // For example, a 500x500 overlay over a 1000x800 source is scaled 2x across and 1.6x
            // down.
            Rect overlayRect = new Rect(0, 0, activity.croppedBitmap.getWidth(), activity.croppedBitmap.getHeight());
            Rect sourceRect = new Rect(0, 0, activity.sourceBitmap.getWidth(), activity.sourceBitmap.getHeight());
            canvas.drawRect(sourceRect, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            canvas.drawBitmap(activity.croppedBitmap, overlayRect, sourceRect, paint);
            activity.resultBitmap = null;
            // The result starts as a copy of the source's pixels. Applying the mask with DST_OUT
            // then clears every pixel where the mask is opaque, so the source survives only where
            // the overlay was opaque.
            activity.resultBitmap = Bitmap.createBitmap(activity.sourceBitmap.getWidth(), activity.sourceBitmap.getHeight(), activity.sourceBitmap.getConfig());
            Canvas resultCanvas = new Canvas(activity.resultBitmap);
            resultCanvas.drawBitmap(activity.sourceBitmap, 0.0f, 0.0f, null);
            Paint resultPaint = new Paint();
            resultPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            resultCanvas.drawBitmap(mask, 0.0f, 0.0f, resultPaint);
        } else {
            // Unscaled, the published result is a mutable copy of the overlay.
            activity.resultBitmap = null;
            Bitmap bitmap = activity.croppedBitmap;
            activity.resultBitmap = bitmap.copy(bitmap.getConfig(), true);
        }
        // Result, thumbnail and mask share one bitmap object, so changing one changes the others;
        // Set_Background reads the cut-out from maskBitmap.
        EditorState.resultBitmap = activity.resultBitmap;
        EditorState.thumbnailBitmap = activity.resultBitmap;
        EditorState.maskBitmap = activity.resultBitmap;

        // Set_Background is started before the ad check and finish(), so it opens whether or not
        // an interstitial is shown.
        activity.startActivity(new Intent(activity, Set_Background.class));

        InterstitialAd interstitialAd = activity.interstitialAd;
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            activity.interstitialAd.show();
        } else {
            Log.d("Tag FB", "Interstitial ad is not loaded or not ready to be displayed!");
        }

        activity.finish();
    }
}

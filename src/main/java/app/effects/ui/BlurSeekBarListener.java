/*
 * Blurs the shared mask bitmap when the user lets go of the blur seek bar, and shows the result in
 * the editor's main image. The start and progress callbacks do nothing, so dragging gives no live
 * preview. Each release is one blur pass.
 */
package app.effects.ui;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;
import android.widget.SeekBar;

import app.EditorState;
import queen.independence.photoeditor.activity.Edit_activity;

public class BlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Edit_activity activity;

    public BlurSeekBarListener(Edit_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is read only when the touch is released. For example, progress 40 is clamped to
        // 25 below, and progress 0 becomes 0.1.
        float radius = activity.blurSeekBar.getProgress();
        ImageView imageView = activity.mainImage;
        Bitmap bitmap = EditorState.maskBitmap;

        // RenderScript blur radius must lie in (0, 25]
        if (radius <= 0.0f) {
            radius = 0.1f;
        } else if (radius > 25.0f) {
            radius = 25.0f;
        }
        // Output goes to a new bitmap the size of the mask, so EditorState.maskBitmap is only
        // read. Each release blurs from that same source, so blurs do not build on one another.
        Bitmap blurredBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript renderScript = RenderScript.create(activity);
        Allocation input = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation output = Allocation.createFromBitmap(renderScript, blurredBitmap);
        // U8_4 matches the four 8-bit channels of an ARGB_8888 bitmap.
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        blur.setInput(input);
        blur.setRadius(radius);
        blur.forEach(output);
        output.copyTo(blurredBitmap);
        // A RenderScript context is created and destroyed on every release, after the output
        // pixels have been copied back into blurredBitmap.
        renderScript.destroy();
        imageView.setImageBitmap(blurredBitmap);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }
}

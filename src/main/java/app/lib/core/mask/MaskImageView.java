package app.lib.core.mask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The eraser of the manual cut-out screen. It shows a working copy of its bitmap at the bitmap's
 * own size from its top left corner, so a touch at (x, y) edits pixel (x, y - offset): the point
 * sits offset pixels above the finger, marked by a circle while the finger is down.
 * Modes (setMode): 0 zoom only, touches go to the layout beneath; 1 erase a stroke of the brush
 * radius; 2 auto erase: on lifting the finger, every pixel whose channels are all within
 * threshold of the touched pixel's becomes transparent; 4 restore a stroke from baseBitmap;
 * 5 guide: shows, half transparent, the last bitmap any MaskImageView was given as its base.
 * Each finished stroke or auto erase is one step of history; baseBitmap with steps
 * 0..currentIndex applied is the picture (-1: no step applied).
 */
@SuppressLint("AppCompatCustomView")
public class MaskImageView extends ImageView {

    /** Hears when there comes to be, or stops being, a step to undo or to redo. */
    public interface StateListener {
        void onUndoAvailable(boolean available);

        void onRedoAvailable(boolean available);
    }

    /** One history step: a stroke (path drawn with paint), or if path is null an auto erase. */
    public static class Step {
        public Path path;
        public Paint paint;
        public int color;
        public int threshold;
    }

    /** The last base bitmap handed to any MaskImageView; the guide view (mode 5) shows it. */
    public static Bitmap guideBitmap;

    public Bitmap baseBitmap;
    public ArrayList<Step> history = new ArrayList<>();
    public int currentIndex = -1;
    public StateListener stateListener;
    /** The picture shown and edited: a mutable copy of baseBitmap. */
    public Bitmap bitmap;
    public Canvas canvas;
    public int mode;
    public int offset;
    public int radius = 28;
    public int threshold = 30;
    public boolean editEnabled;
    /** The stroke under way and its paint; touching is true while a finger is down. */
    public Path path;
    public Paint paint;
    public boolean touching;
    public float touchX, touchY;
    public Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaskImageView(Context context) {
        super(context);
        // With the identity matrix the bitmap is drawn unscaled from the top left, so view
        // coordinates are bitmap coordinates.
        setScaleType(ScaleType.MATRIX);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(3);
        circlePaint.setColor(Color.RED);
    }

    /**
     * Shows a fresh copy of bm. A bitmap other than baseBitmap becomes the new base (and the
     * guide) and clears the history; handing baseBitmap back only resets the picture to it, as
     * undo and redo do before redrawHistory().
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        // This compares identity, not content, so an equal but distinct bitmap still clears the
        // history.
        if (bm != baseBitmap) {
            baseBitmap = bm;
            // guideBitmap is static, so it is shared by every instance.
            guideBitmap = bm;
            history.clear();
            currentIndex = -1;
        }
        // Edits go only to this copy. baseBitmap stays as it was, which restore strokes and undo
        // both rely on.
        bitmap = bm.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(bitmap);
        super.setImageBitmap(bitmap);
    }

    /** Applies steps 0..currentIndex to the picture, which setImageBitmap(baseBitmap) has reset. */
    public void redrawHistory() {
        // Steps replay in order, because an auto erase compares against the picture as the earlier
        // steps left it.
        for (int i = 0; i <= currentIndex; i++) {
            apply(history.get(i));
        }
        invalidate();
    }

    /** The picture with the applied steps. */
    public Bitmap getFinalBitmap() {
        // Returns the live picture itself, so later edits change it too.
        return bitmap;
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Only mode 5 changes what is shown: the guide at alpha 128 of 255. Other modes leave the
        // display as it is.
        if (mode == 5) {
            super.setImageBitmap(guideBitmap);
            setImageAlpha(128);
        }
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    /** With editing off (and in mode 0) touches are left to the views beneath. */
    public void setEditEnabled(boolean editEnabled) {
        this.editEnabled = editEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the event reach the views beneath, such as the zoom layout.
        if (!editEnabled || mode == 0) {
            return false;
        }
        touchX = event.getX();
        // e.g. with offset 100, a finger at y 500 edits row 400, and the circle is drawn there.
        touchY = event.getY() - offset;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // In mode 2 no path is started, which is what makes ACTION_UP take the auto erase
                // branch.
                if (mode != 2) {
                    paint = strokePaint();
                    path = new Path();
                    path.moveTo(touchX, touchY);
                    // a tap without moving still paints one brush-sized dot
                    path.lineTo(touchX, touchY);
                    canvas.drawPath(path, paint);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A null path means mode 2, where moving only updates the circle's position.
                if (path != null) {
                    path.lineTo(touchX, touchY);
                    canvas.drawPath(path, paint);
                }
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                Step step = new Step();
                if (path != null) {
                    step.path = path;
                    // The paint is kept with the step because it holds the radius and the erase or
                    // restore choice made at stroke time.
                    step.paint = paint;
                    path = null;
                } else {
                    // The casts truncate toward zero, so y from -0.9 to 0.9 all land on row 0.
                    int x = (int) touchX;
                    int y = (int) touchY;
                    // outside the picture or on an erased pixel there is nothing to erase
                    if (x < 0 || y < 0 || x >= bitmap.getWidth() || y >= bitmap.getHeight()
                            || Color.alpha(bitmap.getPixel(x, y)) == 0) {
                        // Leaving here records no step and does not call the listener.
                        break;
                    }
                    // The colour and threshold are stored in the step, so a replay after
                    // setThreshold still clears the same pixels.
                    step.color = bitmap.getPixel(x, y);
                    step.threshold = threshold;
                    apply(step);
                }
                addStep(step);
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        if (touching) {
            c.drawCircle(touchX, touchY, radius, circlePaint);
        }
    }

    /** A round stroke of the brush diameter: clears pixels, or in mode 4 paints baseBitmap. */
    private Paint strokePaint() {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);
        // The stroke width is the diameter, e.g. radius 28 gives a 56-pixel stroke.
        p.setStrokeWidth(radius * 2);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeJoin(Paint.Join.ROUND);
        if (mode == 4) {
            // CLAMP with view coordinates equal to bitmap coordinates paints each base pixel back
            // at its own place.
            p.setShader(new BitmapShader(baseBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else {
            // CLEAR makes the covered pixels transparent whatever the paint's colour.
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        return p;
    }

    private void apply(Step step) {
        if (step.path != null) {
            canvas.drawPath(step.path, step.paint);
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // One int per pixel, e.g. a 1000 x 1000 bitmap takes 4 MB.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Alpha is not compared. Colour (200, 100, 50) with threshold 30 clears red 170-230,
            // green 70-130 and blue 20-80.
            if (Math.abs(Color.red(p) - Color.red(step.color)) <= step.threshold
                    && Math.abs(Color.green(p) - Color.green(step.color)) <= step.threshold
                    && Math.abs(Color.blue(p) - Color.blue(step.color)) <= step.threshold) {
                pixels[i] = Color.TRANSPARENT;
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /** Records a finished step after the applied ones, dropping any undone steps. */
    private void addStep(Step step) {
        // e.g. with 5 steps and currentIndex 2, steps 3 and 4 are dropped and the new step becomes
        // index 3.
        history.subList(currentIndex + 1, history.size()).clear();
        history.add(step);
        currentIndex = history.size() - 1;
        // The listener is optional, and with none set the history is still kept.
        if (stateListener != null) {
            stateListener.onUndoAvailable(true);
            stateListener.onRedoAvailable(false);
        }
    }
}

package app.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import queen.independence.photoeditor.R;

/**
 * Draws one bitmap that the user moves with one finger, and scales and rotates by dragging the
 * control at its bottom-right corner. The view fills its parent; touches that miss the bitmap and
 * its controls are not claimed, so they reach the views below.
 */
public class StickerView extends View {

    /**
     * Hears what the user does to the sticker.
     */
    public interface StickerListener {
        /** A touch landed on this sticker while it was not in edit. */
        void onStickerSelected(StickerView sticker);

        /** The delete control was tapped; the listener takes the view away. */
        void onStickerRemoved();

        /** A touch brought this sticker to the front of its parent. */
        void onStickerRaised(StickerView sticker);
    }

    /**
     * Stays null until setBitmap runs. Drawing and touches do nothing while it is null.
     */
    private Bitmap bitmap;
    /** Maps the bitmap's pixels onto the view: the sticker's place, size and angle. */
    private Matrix matrix = new Matrix();
    private boolean inEdit;
    private StickerListener listener;
    private Drawable deleteControl;
    private Drawable resizeControl;
    private Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 0 no gesture, 1 dragging the bitmap, 2 scaling and rotating with the control. */
    private int mode;
    /**
     * The previous touch point in view coordinates. Each move applies only the step since that
     * point, so the matrix builds up the whole gesture.
     */
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        super(context);
        deleteControl = context.getResources().getDrawable(R.drawable.dragtextdelete_change, null);
        resizeControl = context.getResources().getDrawable(R.drawable.dragtextzoom_change, null);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        // The frame line is 2dp wide; at density 3 that is 6px.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Sets the picture. It is centred in the view when the view gets its size, shrunk to fit if
     * it is larger.
     */
    public void setBitmap(Bitmap bitmap) {
        // The old bitmap is kept only to compare its size with the new one.
        Bitmap old = this.bitmap;
        this.bitmap = bitmap;
        // a picture of the same size (an effect's) keeps where the user put the old one
        if (getWidth() > 0 && (old == null || old.getWidth() != bitmap.getWidth() || old.getHeight() != bitmap.getHeight())) {
            // This runs only once the view has a width. Before that, onSizeChanged places the
            // bitmap when the first size arrives.
            fit(getWidth(), getHeight());
        }
        invalidate();
    }

    /**
     * In edit, the sticker shows its frame with the delete control at the top-left corner and the
     * resize/rotate control at the bottom-right corner.
     */
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the first size places the bitmap; later sizes keep where the user put it.
        if (bitmap != null && oldw == 0 && oldh == 0) {
            fit(w, h);
        }
    }

    /** Centres the bitmap in a w x h view, shrunk to fit if it is larger. */
    private void fit(int w, int h) {
        // A bitmap is never enlarged. For example, 2000x1000 in a 1080x1920 view gives min(1,
        // 0.54, 1.92) = 0.54, which is 1080x540, offset by 0 and (1920 - 540) / 2 = 690.
        float scale = Math.min(1f, Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight()));
        // setScale resets the matrix, so any earlier move, scale or turn is dropped.
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
    }

    /**
     * The bitmap's corners in view coordinates: top-left, top-right, bottom-right, bottom-left,
     * as x, y pairs.
     */
    private float[] corners() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        // The order matters. onDraw joins neighbouring pairs into edges, and the pairs at 0/1 and
        // 4/5 are where the delete and resize controls go.
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            // The index wraps with % 8, so the last edge runs from bottom-left back to top-left.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            drawControl(canvas, deleteControl, c[0], c[1]);
            drawControl(canvas, resizeControl, c[4], c[5]);
        }
    }

    private void drawControl(Canvas canvas, Drawable control, float x, float y) {
        int half = controlSize() / 2;
        control.setBounds((int) x - half, (int) y - half, (int) x + half, (int) y + half);
        control.draw(canvas);
    }

    /** Controls are 32dp squares centred on their corners. */
    private int controlSize() {
        return (int) (32 * getResources().getDisplayMetrics().density);
    }

    private boolean onControl(float x, float y, float cx, float cy) {
        // The hit area is the same axis-aligned square that is drawn. It does not turn with the
        // bitmap.
        return Math.abs(x - cx) <= controlSize() / 2 && Math.abs(y - cy) <= controlSize() / 2;
    }

    /** Whether a view point falls on the bitmap, as moved, scaled and rotated. */
    private boolean onBitmap(float x, float y) {
        // Mapping the touch back into bitmap pixels tests the actual rotated shape, not its
        // bounding box.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        // Points on the edges count as on the bitmap.
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    /**
     * A touch-down on the delete control (in edit) reports remove. On the resize control (in
     * edit) it starts scaling and rotating about the bitmap's centre; on the bitmap it starts a
     * drag, and a sticker not in edit reports select first. Either way the sticker is brought to
     * the front and reports raise. Other touch-downs are not claimed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (bitmap == null) {
                    return false;
                }
                float[] c = corners();
                // Delete is tested first, so a touch where the delete control overlaps the bitmap
                // removes the sticker instead of dragging it.
                if (inEdit && onControl(x, y, c[0], c[1])) {
                    listener.onStickerRemoved();
                    // This returns before mode is set or the sticker is raised.
                    return true;
                }
                // Resize is tested before the bitmap because its control overlaps the bitmap's
                // corner.
                if (inEdit && onControl(x, y, c[4], c[5])) {
                    mode = 2;
                } else if (onBitmap(x, y)) {
                    mode = 1;
                    if (!inEdit) {
                        listener.onStickerSelected(this);
                    }
                } else {
                    return false;
                }
                // bringToFront reorders the sticker within its parent, so it draws last and gets
                // touches first.
                bringToFront();
                listener.onStickerRaised(this);
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == 2) {
                    // For example, a finger moving from 100px to 150px away from the centre
                    // scales by 1.5, and the turn of the line from the centre rotates as much.
                    float[] c2 = corners();
                    // The midpoint of two opposite corners is the centre under any move, scale or
                    // turn.
                    float cx = (c2[0] + c2[4]) / 2;
                    float cy = (c2[1] + c2[5]) / 2;
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
                    double turn = Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx);
                    // Scaling and rotating both pivot on the centre, so the centre stays in place.
                    matrix.postScale(scale, scale, cx, cy);
                    matrix.postRotate((float) Math.toDegrees(turn), cx, cy);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting to 0 means stray moves after the gesture change nothing.
                mode = 0;
                return true;
        }
        // Every other action is claimed, and it changes nothing.
        return true;
    }
}

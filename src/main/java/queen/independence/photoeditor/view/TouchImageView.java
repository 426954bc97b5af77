package queen.independence.photoeditor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * ImageView whose image can be pinch-zoomed and panned. The image is drawn scaled by zoom and
 * then moved by trans (starting at 1 and 0), so a view point p shows image point
 * (p - trans) / zoom. Two fingers zoom by the change in their distance and carry the image point
 * under their midpoint along with it; one finger pans only while pan is on. The crop screen feeds
 * it its touch events through onTouchEvent.
 */
@SuppressLint("AppCompatCustomView")
public class TouchImageView extends ImageView {
    public Matrix matrix = new Matrix();
    public float zoom = 1;
    public PointF trans = new PointF();
    public boolean pan = true;
    // Where the current gesture started: the last single-finger point, and for two fingers their
    // distance and midpoint with the zoom and translation at that moment.
    public PointF last = new PointF();
    public float startDistance, startZoom;
    public PointF startMid = new PointF();
    public PointF startTrans = new PointF();

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The image matrix is only honoured with the MATRIX scale type; with any other, zoom and
        // pan would not show.
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }

    public float getCurrentZoom() {
        return zoom;
    }

    /** The image's current translation, in view pixels. */
    public PointF getTranslation() {
        // This is a copy, so a caller writing to it cannot move the image.
        return new PointF(trans.x, trans.y);
    }

    /** Whether one finger moves the image; the crop screen turns it off, one finger draws there. */
    public void setPan(boolean pan) {
        this.pan = pan;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                // Moves are computed from these snapshots, not added onto the previous move.
                startZoom = zoom;
                startMid.set(midX(event), midY(event));
                startTrans.set(trans.x, trans.y);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // the finger that stays becomes the pan anchor, so the image does not jump
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(stays), event.getY(stays));
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    // For example, fingers 100 apart at zoom 2 that spread to 150 apart give zoom
                    // 3.
                    zoom = startZoom * distance(event) / startDistance;
                    // the image point that was under the starting midpoint stays under the midpoint
                    float zoomRatio = zoom / startZoom;
                    // For example, startMid.x 200, startTrans.x 50, ratio 1.5, midpoint still at
                    // 200: trans.x = 200 - 150 * 1.5 = -25. Then (200 + 25) / zoom equals 150 /
                    // startZoom, the same image point.
                    trans.set(midX(event) - (startMid.x - startTrans.x) * zoomRatio,
                            midY(event) - (startMid.y - startTrans.y) * zoomRatio);
                } else if (pan) {
                    trans.offset(event.getX() - last.x, event.getY() - last.y);
                    last.set(event.getX(), event.getY());
                }
                // setScale resets the matrix, so it always equals scale by zoom, then move by
                // trans, as the class formula needs.
                matrix.setScale(zoom, zoom);
                matrix.postTranslate(trans.x, trans.y);
                setImageMatrix(matrix);
                break;
        }
        // Returning true for ACTION_DOWN keeps the gesture's later moves and pointer events
        // coming.
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float midX(MotionEvent event) {
        return (event.getX(0) + event.getX(1)) / 2;
    }

    private static float midY(MotionEvent event) {
        return (event.getY(0) + event.getY(1)) / 2;
    }
}

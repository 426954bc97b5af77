/*
 * Drags a view together with two companion views, a label and a handle, by shifting all their
 * FrameLayout margins by the same finger offset. On ACTION_DOWN it notifies the TapListener,
 * caches each view's layout params once, and records the raw touch point and every starting
 * margin. Each ACTION_MOVE then sets each margin to its start value plus the raw offset. A
 * GestureDetector sees every event first; on a single or double tap it sets the border of the
 * Edit_activity's editingText, and a single tap also opens the text popup. onTouch returns false,
 * leaving the event unconsumed.
 */
package app.touch;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import queen.independence.photoeditor.R;
import queen.independence.photoeditor.activity.Edit_activity;

public class DragTouchListener implements View.OnTouchListener {
    public FrameLayout.LayoutParams mainParams;

    /**
     * Margins of the touched view at ACTION_DOWN. Moves are measured from these instead of being
     * added up step by step, so truncation to int never builds up drift.
     */
    public int startLeftMain ;
    public int startTopMain ;

    public TapListener tapListener;
    public GestureDetector gestureDetector;

    public View labelView, handleView;
    public FrameLayout.LayoutParams labelParams;

    public int startLeftLabel ;
    public int startTopLabel ;

    public FrameLayout.LayoutParams handleParams;
    public int startLeftHandle ;
    public int startTopHandle ;

    /**
     * Raw screen point of the last ACTION_DOWN; ACTION_MOVE reads it, so a down event must come
     * first.
     */
    public TouchPoint downPoint;


    public class GestureHandler extends GestureDetector.SimpleOnGestureListener {
        /**
         * Both callbacks cast tapListener to Edit_activity, so they only work when the listener is
         * that activity.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent ev) {
            ((Edit_activity) tapListener).showTextPopup();
            ((Edit_activity) tapListener).editingText.setBorderResource(R.drawable.border_textview);
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (((Edit_activity) tapListener).editingText != null) {
                ((Edit_activity) tapListener).editingText.setBorderResource(R.drawable.border_textview);
            }
            return true;
        }
    }

    public DragTouchListener(Context context, TapListener tapListener, View label, View handleView) {
        this.labelView = label;
        this.handleView = handleView;
        this.tapListener = tapListener;
        gestureDetector = new GestureDetector(context, new GestureHandler());
    }

    /**
     * Uses raw screen coordinates, cut to whole pixels, because coordinates relative to the view
     * would shift as the view itself moves under the finger.
     */
    public final TouchPoint toRawPoint(MotionEvent event) {
        return new TouchPoint((int) event.getRawX(), (int) event.getRawY());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event is fed to the detector before the switch so that taps are recognised
        // alongside dragging; its result does not affect the return value.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.tapListener.onTapListener(v);
                // Params are fetched only on the first down, and the same objects are then changed
                // and reapplied; params that later replace a view's own are not picked up.
                if (mainParams == null) {
                    mainParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                }
                if (labelParams == null) {
                    labelParams = (FrameLayout.LayoutParams) labelView.getLayoutParams();
                }
                if (handleParams == null) {
                    handleParams = (FrameLayout.LayoutParams) handleView.getLayoutParams();
                }
                downPoint = toRawPoint(event);
                this.startLeftMain = mainParams.leftMargin;
                this.startTopMain = mainParams.topMargin;
                this.startLeftLabel = labelParams.leftMargin;
                this.startTopLabel = labelParams.topMargin;
                this.startLeftHandle = handleParams.leftMargin;
                this.startTopHandle = handleParams.topMargin;
                break;
            // Extra pointers are ignored, and the offset keeps following the first pointer's raw
            // position.
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                TouchPoint curPoint = toRawPoint(event);
                // Example: a down at (100,200) and a move to (130,190) give an offset of (30,-10),
                // so a view that started at margins (50,80) moves to (80,70), and the label and
                // handle shift by the same amount.
                float offsetX = curPoint.posX - downPoint.posX;
                float offsetY = curPoint.posY - downPoint.posY;
                mainParams.leftMargin = (int) (startLeftMain + offsetX);
                mainParams.topMargin = (int) (startTopMain + offsetY);
                // Setting the params again is what makes the changed margins take effect in a new
                // layout pass.
                v.setLayoutParams(mainParams);

                labelParams.leftMargin = (int) (startLeftLabel + offsetX);
                labelParams.topMargin = (int) (startTopLabel + offsetY);
                labelView.setLayoutParams(labelParams);

                handleParams.leftMargin = (int) (startLeftHandle + offsetX);
                handleParams.topMargin = (int) (startTopHandle + offsetY);
                handleView.setLayoutParams(handleParams);
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return false;
    }
}

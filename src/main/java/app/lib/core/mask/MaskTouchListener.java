package app.lib.core.mask;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pinch zoom and pan of the view it is set on (the manual cut-out screen's zoom mode sets it on
 * the layout holding the picture): one finger moves the view, two fingers scale it by the change
 * in their distance. Lengths are measured on screen (raw position for one finger, the view's own
 * coordinates times its scale for two), so the view moving under the fingers does not upset the
 * gesture. After a second finger lands, moving stops until the next first touch.
 */
public class MaskTouchListener implements View.OnTouchListener {
    public float downX, downY, startX, startY;
    public float startDistance, startScale;
    public boolean dragging;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen positions stay put while the view is translated under the finger.
                downX = event.getRawX();
                downY = event.getRawY();
                startX = view.getTranslationX();
                startY = view.getTranslationY();
                dragging = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The finger distance in the view's own coordinates times its scale gives the
                // distance on screen.
                startDistance = distance(event) * view.getScaleX();
                startScale = view.getScaleX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    // e.g. fingers 200 px apart at scale 1 that later stand 300 px apart give
                    // scale 1.5.
                    float scale = startScale * distance(event) * view.getScaleX() / startDistance;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else if (dragging) {
                    view.setTranslationX(startX + event.getRawX() - downX);
                    view.setTranslationY(startY + event.getRawY() - downY);
                }
                break;
        }
        // Returning true keeps the rest of the gesture's events coming to this listener.
        return true;
    }

    private static float distance(MotionEvent event) {
        // Only pointers 0 and 1 count, so a third finger does not change the scale.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}

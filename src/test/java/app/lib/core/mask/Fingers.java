/*
 * Builds synthetic finger MotionEvents for the mask tests. A one-finger event uses the short
 * obtain overload. A two-finger event carries pointers with ids 0 and 1, both marked as fingers,
 * at the given coordinates.
 */
package app.lib.core.mask;

import android.view.MotionEvent;

/** Touch events as fingers make them: one finger, or two (pointers 0 and 1). */
public class Fingers {
    public static MotionEvent one(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    /** Two fingers; ACTION_POINTER_DOWN / ACTION_POINTER_UP concern the second one. */
    public static MotionEvent two(int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x0 : x1;
            coords[i].y = i == 0 ? y0 : y1;
        }
        // For the down and up actions, pointer index 1 is written into the action bits, so they
        // refer to the second finger. A move event carries no pointer index.
        if (action != MotionEvent.ACTION_MOVE) {
            action |= 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        }
        // The remaining arguments are zero meta and button state, precision 1 on both axes, and
        // zero device id, edge flags, source and flags.
        return MotionEvent.obtain(0, 0, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}

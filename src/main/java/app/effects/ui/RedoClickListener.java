/*
 * Redoes one brush stroke on the crop screen. It moves the last path and its brush size from the
 * redo lists onto the undo lists, updates both buttons and redraws.
 */
package app.effects.ui;

import android.view.View;

import queen.independence.photoeditor.activity.Crop_Activity;

public class RedoClickListener implements View.OnClickListener {
    public final Crop_Activity activity;

    public RedoClickListener(Crop_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int size = activity.redoPath.size();

        if (size != 0) {
            // The redo button is disabled when the entry being moved is the last one; for example,
            // a size of 1 leaves the redo list empty.
            if (size == 1) {
                activity.redoButton.setEnabled(false);
            }
            // Both lists are indexed by redoPath's size, so redoPath and redoBrushSizeVector must
            // stay the same length.
            activity.undoPath.add(activity.redoPath.remove(size - 1));
            activity.undoBrushSizeVector.add(activity.redoBrushSizeVector.remove(size - 1));

            if (!activity.undoButton.isEnabled()) {
                activity.undoButton.setEnabled(true);
            }

            activity.redrawPaths();
        }
    }
}

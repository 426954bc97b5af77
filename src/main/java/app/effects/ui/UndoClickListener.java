/*
 * Undoes one brush stroke on the crop screen. It moves the last path and its brush size from the
 * undo lists onto the redo lists, updates both buttons and redraws.
 */
package app.effects.ui;

import android.view.View;

import queen.independence.photoeditor.activity.Crop_Activity;

public class UndoClickListener implements View.OnClickListener {
    public final Crop_Activity activity;

    public UndoClickListener(Crop_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int size = activity.undoPath.size();

        if (size != 0) {
            // The undo button is disabled when the entry being moved is the last one; for example,
            // a size of 1 leaves the undo list empty.
            if (size == 1) {
                activity.undoButton.setEnabled(false);
            }
            // Both lists are indexed by undoPath's size, so undoPath and undoBrushSizeVector must
            // stay the same length.
            activity.redoPath.add(activity.undoPath.remove(size - 1));
            activity.redoBrushSizeVector.add(activity.undoBrushSizeVector.remove(size - 1));

            if (!activity.redoButton.isEnabled()) {
                activity.redoButton.setEnabled(true);
            }

            activity.redrawPaths();
        }
    }
}

/*
 * Keeps the edit screen's sticker state in step with the bound StickerView. Selecting a sticker
 * moves edit mode to it, removing one drops it from overlayViews and from mainFrame, and raising
 * one moves it to the end of overlayViews.
 */
package app.effects.ui;

import app.sticker.StickerView;
import queen.independence.photoeditor.activity.Edit_activity;

public class StickerViewCallback implements StickerView.StickerListener {
    public final Edit_activity activity;
    public final StickerView stickerView;

    public StickerViewCallback(Edit_activity edit_activity, StickerView view) {
        activity = edit_activity;
        stickerView = view;
    }

    @Override
    public void onStickerSelected(StickerView view) {
        // activeSticker must be non-null here; the previously active sticker leaves edit mode
        // before the new one enters it.
        activity.activeSticker.setInEdit(false);
        activity.activeSticker = view;
        view.setInEdit(true);
    }

    @Override
    public void onStickerRemoved() {
        // Removal acts on the view bound in the constructor, since this callback receives no view.
        activity.overlayViews.remove(stickerView);
        activity.mainFrame.removeView(stickerView);
    }

    @Override
    public void onStickerRaised(StickerView view) {
        int position = activity.overlayViews.indexOf(view);
        // A view already last is left in place. Otherwise it is removed and appended; for example,
        // index 1 of 3 moves to index 2.
        if (position != activity.overlayViews.size() - 1) {
            activity.overlayViews.add(activity.overlayViews.remove(position));
        }
    }
}

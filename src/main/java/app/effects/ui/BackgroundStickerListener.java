package app.effects.ui;

import app.sticker.StickerView;
import queen.independence.photoeditor.activity.Set_Background;

/**
 * Sticker callbacks for the background sticker. Removal always acts on activity.imageView,
 * whichever sticker raised the event.
 */
public class BackgroundStickerListener implements StickerView.StickerListener {

    public final Set_Background activity;

    public BackgroundStickerListener(Set_Background activity) {
        this.activity = activity;
    }

    /**
     * Precondition: activity.selectedSticker is non-null, or the first line throws. Selecting the
     * already selected sticker turns edit off, then back on.
     */
    @Override
    public void onStickerSelected(StickerView sticker) {
        activity.selectedSticker.setInEdit(false);
        activity.selectedSticker = sticker;
        sticker.setInEdit(true);
    }

    /**
     * Takes activity.imageView out of both the sticker list and the container, so the two stay
     * consistent.
     */
    @Override
    public void onStickerRemoved() {
        activity.stickers.remove(activity.imageView);
        activity.container.removeView(activity.imageView);
    }


    /**
     * If the sticker is not in the list, indexOf gives -1. This only equals lastIndex when the
     * list is empty, so otherwise remove(-1) throws.
     */
    @Override
    public void onStickerRaised(StickerView sticker) {
        // Move the sticker to the end of the list unless it is already last
        int position = activity.stickers.indexOf(sticker);
        int lastIndex = activity.stickers.size() - 1;
        if (position != lastIndex) {
            // Adding after the remove puts the element last, e.g. list [a,b,c], raise a,
            // gives [b,c,a].
            activity.stickers.add(activity.stickers.remove(position));
        }
    }

}

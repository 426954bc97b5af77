/*
 * Sticker callbacks from a listener built for one particular sticker. Selecting takes edit mode
 * off the activity's current selectedSticker, which must already be non-null, and gives it to the
 * sticker passed in. Removal drops the bound sticker from the activity's stickers list and
 * container. Raising moves the passed sticker to the list's end.
 */
package app.effects.ui;

import app.sticker.StickerView;
import queen.independence.photoeditor.activity.Set_Background;

public class BoundStickerListener implements StickerView.StickerListener {

    public final Set_Background activity;
    public final StickerView sticker;

    public BoundStickerListener(Set_Background activity, StickerView sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public void onStickerSelected(StickerView sticker) {
        activity.selectedSticker.setInEdit(false);
        activity.selectedSticker = sticker;
        sticker.setInEdit(true);
    }

    @Override
    public void onStickerRemoved() {
        activity.stickers.remove(sticker);
        activity.container.removeView(sticker);
    }

    @Override
    public void onStickerRaised(StickerView sticker) {
        // Move the sticker to the end of the list unless it is already last
        int position = activity.stickers.indexOf(sticker);
        int lastIndex = activity.stickers.size() - 1;
        if (position != lastIndex) {
            activity.stickers.add(activity.stickers.remove(position));
        }
    }

}

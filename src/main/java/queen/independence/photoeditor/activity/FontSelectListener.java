package queen.independence.photoeditor.activity;

import app.emoji.ui.EmojiPicker;

/**
 * A picker host that hears the font picked in the EmojiPicker's list, by its file name in
 * assets/fonts (e.g. "19_Gloop.ttf"). EmojiPicker casts its host to this type.
 */
public interface FontSelectListener extends EmojiPicker.PickerHost {
    /**
     * fontFile is the bare file name, without the assets/fonts folder.
     */
    void onFontPicked(String fontFile);
}

package app.res.ui.text.popup;

import android.widget.ImageView;
import android.widget.ListView;

/**
 * The views of the newest text popup panel, set by EmojiPicker when it inflates them: the colour
 * map the text colour is picked from, and the list of fonts.
 */
public class PopupViews {
    /**
     * These are static, so each new panel overwrites the previous panel's views.
     */
    public static ImageView colorPickerView;
    public static ListView emojiLayout;
}

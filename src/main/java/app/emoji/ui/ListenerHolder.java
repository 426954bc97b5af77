package app.emoji.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The text popup's panel: a PopupWindow holding an EmojiPicker's view (the font list and the
 * colour picker). It opens at the bottom of the anchor's window, in the keyboard's place; the
 * anchor's KeyboardLayoutListener keeps isKeyboardOpen and the panel's height up to date and
 * opens the panel once the keyboard is up when pendingShow is set.
 */
public class ListenerHolder extends PopupWindow {
    /** Marker types for the host's key and page listeners; the panel calls nothing on them. */
    public interface KeyListener {
    }

    public interface PageListener {
    }

    public View anchorView;
    public KeyListener keyListener;
    public EmojiPicker.EmojiClickListener emojiListener;
    /** Told of the font picked; EmojiPicker casts it to FontSelectListener. */
    public EmojiPicker.PickerHost pickerHost;
    public PageListener pageListener;
    /**
     * Kept up to date by the anchor's KeyboardLayoutListener, not by this class.
     */
    public boolean isKeyboardOpen;
    /** Set to open the panel as soon as the keyboard is seen open. */
    public Boolean pendingShow = false;

    public ListenerHolder(View anchor, Context context) {
        super(context);
        anchorView = anchor;
        // The picker gets this panel as its holder, and only the picker's gridView becomes the
        // popup's content.
        setContentView(new EmojiPicker(context, null, null, this).gridView);
        // Full window width. The height follows the content until KeyboardLayoutListener sets it
        // to the keyboard's height.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Opens the panel at the bottom of the anchor's window, in the keyboard's place. The text
     * popup uses it when the keyboard is already open, and KeyboardLayoutListener when
     * pendingShow is set; an open panel stays as it is.
     */
    public void showPanel() {
        // Gravity.BOTTOM with zero offsets puts the panel flush with the bottom edge of the
        // anchor's window.
        showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }
}

package photo.editor.app.emoji.ui;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import app.emoji.ui.ListenerHolder;

/**
 * Watches the anchor's visible window frame to tell when the soft keyboard is up: the keyboard
 * covers the bottom of the screen, so the frame ends above the root view's bottom.
 */
public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ListenerHolder holder;

    public KeyboardLayoutListener(ListenerHolder holder) {
        this.holder = holder;
    }

    /**
     * A gap of more than a quarter of the root view's height counts as the keyboard (e.g. 800px of
     * a 2000px screen hidden); the panel then takes the keyboard's height and, when pendingShow is
     * set, opens.
     */
    @Override
    public void onGlobalLayout() {
        // Filled with the part of the window that is still visible.
        Rect frame = new Rect();
        holder.anchorView.getWindowVisibleDisplayFrame(frame);
        int screenHeight = holder.anchorView.getRootView().getHeight();
        int keyboardHeight = screenHeight - frame.bottom;
        // Smaller gaps, such as system bars, do not count as the keyboard.
        holder.isKeyboardOpen = keyboardHeight > screenHeight / 4;
        if (holder.isKeyboardOpen) {
            // The height is only updated while the keyboard is up, so the last keyboard height is
            // kept after it closes.
            holder.setHeight(keyboardHeight);
            if (holder.pendingShow) {
                holder.showPanel();
                // The flag is cleared so later layouts do not open the panel again.
                holder.pendingShow = false;
            }
        }
    }
}

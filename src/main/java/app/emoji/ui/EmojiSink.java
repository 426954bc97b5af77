package app.emoji.ui;

import android.content.Context;

import app.emoji.model.Emoji;

/**
 * Told of each emoji picked in an EmojiPicker, with the picker's context.
 */
public interface EmojiSink {
    /**
     * Called once per pick; emoji.text is what goes into the typed text.
     */
    void onEmojiPicked(Context context, Emoji emoji);
}

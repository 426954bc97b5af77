/*
 * A TextView that copies every text it is given into a SpannableStringBuilder and passes it to
 * EmojiconSpanHelper.addEmojis. It uses the size, alignment and length read from the Emojicon
 * styled attributes, then shows the builder.
 */
package queen.independence.photoeditor.example.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import app.lib.core.emoji.ui.EmojiconSpanHelper;
import queen.independence.photoeditor.R;

public class EmojiconTextView extends TextView {

    public int mEmojiconSize;
    public int mEmojiconAlignment = DynamicDrawableSpan.ALIGN_BOTTOM;
    public int mEmojiconTextLength = -1;


    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);


        // Without attributes only the size is set, from the text size; alignment and length keep
        // their field defaults.
        if (attrs == null) {
            mEmojiconSize = (int) getTextSize();

        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);
            mEmojiconSize = (int) a.getDimension(R.styleable.Emojicon_emojiconSize, getTextSize());
            mEmojiconAlignment = a.getInteger(R.styleable.Emojicon_emojiconAlignment, DynamicDrawableSpan.ALIGN_BOTTOM);
            mEmojiconTextLength = a.getInteger(R.styleable.Emojicon_emojiconTextLength, -1);
            a.recycle();
        }

        // Field initializers run after the superclass constructor, so any setText made there saw
        // zero size, alignment and length; re-setting the text applies the values read above.
        setText(getText());
    }

    /**
     * Only stores the size; text already shown keeps its spans until setText runs again.
     */
    public void setEmojiconSize(int pixels) {
        mEmojiconSize = pixels;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // null clears the view, as it does on a plain TextView
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        EmojiconSpanHelper.addEmojis(getContext(), builder, mEmojiconSize, mEmojiconAlignment, mEmojiconTextLength);
        super.setText(builder, type);
    }
}

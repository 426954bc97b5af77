package queen.independence.photoeditor.example.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import app.lib.core.Styleable;
import app.lib.core.emoji.ui.EmojiconSpanHelper;

public class EmojiconTextView extends TextView {

    public int mEmojiconSize;
    public int mEmojiconAlignment = 0;
    public int mEmojiconTextLength = -1;


    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);


        // A null attribute set skips styled attributes, so alignment stays 0, the length limit
        // stays -1 and the size follows the text size.
        if (attrs == null) {
            mEmojiconSize = (int) getTextSize();

        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, Styleable.Emojicon);
            mEmojiconSize = (int) a.getDimension(1, getTextSize());
            mEmojiconAlignment = a.getInteger(3, 0);
            mEmojiconTextLength = a.getInteger(2, -1);
            a.recycle();
        }

        // Re-sets the inflated text so the overridden setText runs again with the size, alignment
        // and length that were just read.
        setText(getText());
    }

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

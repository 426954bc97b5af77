/*
 * An EditText that reads an emoji size from the Emojicon styled attributes, defaulting to the text
 * size, and on every text change passes its editable text to EmojiconSpanHelper.addEmojis with
 * that size, bottom alignment and a length of -1.
 */
package queen.independence.photoeditor.example.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import app.lib.core.emoji.ui.EmojiconSpanHelper;
import queen.independence.photoeditor.R;

public  class EmojiconEditText extends EditText {

	public int mEmojiconSize;


	public EmojiconEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);
		mEmojiconSize = (int) a.getDimension(R.styleable.Emojicon_emojiconSize, getTextSize());
		a.recycle();

		// Re-setting the current text runs onTextChanged again, now that mEmojiconSize holds the
		// styled size.
		setText(getText());
	}

	/**
	 * Only stores the size; it takes effect on the next text change.
	 */
	public void setEmojiconSize(int pixels) {
		mEmojiconSize = pixels;
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int after) {
		EmojiconSpanHelper.addEmojis(getContext(), getText(), mEmojiconSize, DynamicDrawableSpan.ALIGN_BOTTOM, -1);
	}
}

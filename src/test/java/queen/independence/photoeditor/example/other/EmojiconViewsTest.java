/*
 * Tests the two emoji-aware text widgets under Robolectric with native graphics, so drawables
 * report real bounds. Each widget is built from an attribute set that gives the emoji size and
 * baseline alignment. It must then turn each grinning-face code point into an ImageSpan of that
 * size and leave plain characters without a span. The text view is given whole strings, and the
 * edit text receives appends as if typed.
 */
package queen.independence.photoeditor.example.other;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import queen.independence.photoeditor.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmojiconViewsTest {
    /**
     * This code point lies above U+FFFF, so the string is a surrogate pair two chars long.
     */
    static final String SMILE = new String(Character.toChars(0x1F600));

    /**
     * The size string such as "40px" is passed through as written, so the spans below are expected
     * to measure exactly that many pixels.
     */
    static AttributeSet attrs(String size) {
        return Robolectric.buildAttributeSet()
                .addAttribute(R.attr.emojiconSize, size)
                .addAttribute(R.attr.emojiconAlignment, "baseline")
                .build();
    }

    /**
     * Returns the image spans that overlap chars start to end of text, which must be a Spanned.
     */
    static ImageSpan[] spans(CharSequence text, int start, int end) {
        return ((Spanned) text).getSpans(start, end, ImageSpan.class);
    }

    @Test
    public void textViewDrawsEachCatalogEmojiAtTheConfiguredSizeAndLeavesOtherTextAndNullClearsIt() {
        EmojiconTextView view = new EmojiconTextView(RuntimeEnvironment.getApplication(), attrs("40px"));
        view.setText("hi " + SMILE + " you " + SMILE);

        CharSequence text = view.getText();
        ImageSpan[] emojis = spans(text, 0, text.length());
        assertEquals(2, emojis.length);
        for (ImageSpan span : emojis) {
            assertEquals(40, span.getDrawable().getBounds().width());
            assertEquals(40, span.getDrawable().getBounds().height());
            assertEquals(ImageSpan.ALIGN_BASELINE, span.getVerticalAlignment());
        }
        // "hi " is three chars, so the first emoji sits at chars 3 and 4. The ranges 0 to 3 and 6
        // to 9 cover only the plain words on either side of it.
        assertEquals(3, ((Spanned) text).getSpanStart(spans(text, 3, 4)[0]));
        assertEquals(0, spans(text, 0, 3).length);
        assertEquals(0, spans(text, 6, 9).length);

        // Null text becomes an empty string rather than null.
        view.setText(null);
        assertEquals("", view.getText().toString());
    }

    @Test
    public void editTextSpansEmojisAsTheyAreTypedOncePerEmoji() {
        EmojiconEditText edit = new EmojiconEditText(RuntimeEnvironment.getApplication(), attrs("30px"));
        edit.getText().append("ok ");
        assertEquals(0, spans(edit.getText(), 0, 3).length);

        edit.getText().append(SMILE);
        edit.getText().append("!");
        ImageSpan[] emojis = spans(edit.getText(), 0, edit.getText().length());
        // Appending "!" after the emoji adds no second span for the emoji already typed.
        assertEquals(1, emojis.length);
        assertEquals(30, emojis[0].getDrawable().getBounds().width());
        assertEquals("ok " + SMILE + "!", edit.getText().toString());
    }
}

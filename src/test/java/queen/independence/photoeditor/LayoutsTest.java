/*
 * Inflates the first row of an EmojiAdapter over EmojiCatalog.all and checks that the row's icon
 * view is an EmojiconTextView showing the first catalogue symbol.
 */
package queen.independence.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.emoji.model.EmojiCatalog;
import app.emoji.ui.EmojiAdapter;
import queen.independence.photoeditor.example.other.EmojiconTextView;

/**
 * The one layout no screen test inflates: the emoji row of EmojiAdapter. The screens' layouts are
 * inflated by their own tests.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    @Test
    public void emojiRowShowsItsEmojiInAnEmojiconTextView() {
        EmojiAdapter adapter = new EmojiAdapter(RuntimeEnvironment.getApplication(), EmojiCatalog.all);
        // A null convertView makes the adapter inflate a fresh row; the throwaway FrameLayout only
        // serves as the parent the row is inflated against.
        TextView row = (TextView) adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()))
                .findViewById(R.id.emojicon_icon);
        assertTrue(row instanceof EmojiconTextView);
        // The row must show the first catalogue entry's symbol exactly.
        assertEquals(EmojiCatalog.all[0].symbol, row.getText().toString());
    }
}

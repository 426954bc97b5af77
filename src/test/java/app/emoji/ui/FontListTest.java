/*
 * Builds a bare activity, attaches a ListenerHolder to its decor view, and installs a host that
 * records each font file it is told about. The test then reads the static PopupViews.emojiLayout
 * list. It checks the list's length, that each row shows its item's text in a typeface other than
 * a plain TextView's default, and that clicking a row reports a file to the host.
 */
package app.emoji.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.res.ui.text.popup.PopupViews;
import queen.independence.photoeditor.activity.FontSelectListener;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FontListTest {
    @Test
    public void panelListsEachFontInItsOwnFaceAndTellsTheHostThePickedFile() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The test relies on this construction to fill the static emojiLayout read below.
        ListenerHolder holder = new ListenerHolder(activity.getWindow().getDecorView(), activity);
        final List<String> picked = new ArrayList<>();
        holder.pickerHost = new FontSelectListener() {
            public void onFontPicked(String fontFile) {
                picked.add(fontFile);
            }
        };

        ListAdapter fonts = PopupViews.emojiLayout.getAdapter();
        assertEquals(10, fonts.getCount());
        // A plain TextView supplies the default typeface that every row must differ from.
        TextView plain = new TextView(activity);
        for (int i = 0; i < fonts.getCount(); i++) {
            TextView row = (TextView) fonts.getView(i, null, PopupViews.emojiLayout);
            assertEquals(fonts.getItem(i), row.getText().toString());
            assertNotEquals(plain.getTypeface(), row.getTypeface());
        }

        // This clicks position 3 with id 3 and no view, which is the fourth font in the list.
        PopupViews.emojiLayout.performItemClick(null, 3, 3);
        assertEquals("[19_Gloop.ttf]", picked.toString());
    }
}

/*
 * Builds a popup view that holds a list and a color-picker image, publishes both through static
 * PopupViews fields, and wires two tap paths. The list shows font names from FontAdapter. Tapping
 * row i hands the i-th font file name to the host in hostHolder.pickerHost, which is cast to
 * FontSelectListener. An EmojiAdapter is also built over the emoji array, and its listener passes
 * a chosen emoji first to hostHolder.emojiListener and then to the EmojiSink callback. Both hosts
 * are read from hostHolder at tap time, so they can be swapped after construction.
 */
package app.emoji.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import app.res.ui.text.popup.PopupViews;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.emoji.model.Emoji;
import app.emoji.model.EmojiCatalog;
import queen.independence.photoeditor.R;
import queen.independence.photoeditor.activity.FontSelectListener;

public class EmojiPicker {

    public interface EmojiClickListener {
        void onEmojiSelected(Emoji emojicon);
    }

    public Emoji[] emojis;
    public View gridView;
    public Context context;
    public EmojiSink callback;
    public FontAdapter fontAdapter;

    public ListenerHolder hostHolder;


    public EmojiPicker(Context context, Emoji[] emojicons, EmojiSink callback, ListenerHolder hostHolder) {
        // Inflates the grid and stores the list and color-picker views in static PopupViews fields, so
        // the newest picker replaces any earlier one there.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.hostHolder = hostHolder;
        this.context = context;
        BitmapFactory.decodeResource(context.getResources(), R.drawable.nko_colormap);
        gridView = inflater.inflate(R.layout.emojicon_grid, null);
        this.callback = callback;

        PopupViews.emojiLayout = (ListView) gridView.findViewById(R.id.Emoji_GridView);
        PopupViews.colorPickerView = (ImageView) gridView.findViewById(R.id.colorpick);
        // A null array falls back to the full EmojiCatalog.all set. Otherwise the given emojis are
        // copied into a fresh array of the same length.
        if (emojicons == null) {
            emojis = EmojiCatalog.all;
        } else {
            List<Emoji> asList = Arrays.asList(emojicons);
            emojis = asList.toArray(new Emoji[asList.size()]);
        }

        // Display names and their matching font files, by position
        String[] fontNames = {"Emboss", "Choko plain", "Decibel", "Gloop", "Joke wood", "Hobo", "Mathematics", "Heart Ballons", "Amadeus", "Hilarious"};
        // Must keep the same length and order as fontNames, because the tap listener uses the row
        // index directly; for example, row 2 ("Decibel") yields "17_Decibel.ttf".
        final String[] fontData = {"1_embosst3.ttf", "11_ChokoPlain.ttf", "17_Decibel.ttf", "19_Gloop.ttf", "22_JOKEWOOD_1.TTF", "30_HoboStd.otf", "32_Mathematics_Boredom_1.ttf", "33_KR Heart Balloons.ttf", "35_Amadeus_1.ttf", "4_Hilarious_0.ttf"};
        final ArrayList<String> nameList = new ArrayList<>();
        final ArrayList<String> fontList = new ArrayList<>();
        nameList.addAll(Arrays.asList(fontNames));
        fontList.addAll(Arrays.asList(fontData));
        fontAdapter = new FontAdapter(context, nameList, fontList);
        PopupViews.emojiLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?>adapterView, View view, int index, long id) {
                PickerHost pickerHost = EmojiPicker.this.hostHolder.pickerHost;
                // A null host ignores the tap. A non-null host that is not a FontSelectListener
                // makes the cast throw ClassCastException.
                if (pickerHost != null) {
                    ((FontSelectListener) pickerHost).onFontPicked(fontList.get(index));
                }
            }
        });
        EmojiAdapter emojiAdapter = new EmojiAdapter(gridView.getContext(), emojis);
        emojiAdapter.clickListener = new EmojiClickListener() {
            @Override
            public void onEmojiSelected(Emoji emoji) {
                // The host's emoji listener is told first and the sink second, and each is skipped
                // independently when it is null.
                EmojiPicker.EmojiClickListener emojiClickListener = EmojiPicker.this.hostHolder.emojiListener;
                if (emojiClickListener != null) {
                    emojiClickListener.onEmojiSelected(emoji);
                }
                EmojiSink cb = EmojiPicker.this.callback;
                if (cb != null) {
                    cb.onEmojiPicked(EmojiPicker.this.gridView.getContext(), emoji);
                }
            }
        };
        // The list rows come from the font adapter, so the click index above refers to positions
        // in fontList.
        PopupViews.emojiLayout.setAdapter(fontAdapter);
    }

    /**
     * A marker type with no methods; the font tap path needs the actual host to also implement
     * FontSelectListener.
     */
    public interface PickerHost {
    }
}

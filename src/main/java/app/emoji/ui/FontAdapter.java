package app.emoji.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import queen.independence.photoeditor.R;

/**
 * Lists the fonts by name, each name shown in its own font. fontFiles holds, by position, the
 * file name of each font in assets/fonts.
 */
public class FontAdapter extends ArrayAdapter<String> {
    private final List<String> fontFiles;

    public FontAdapter(Context context, List<String> names, List<String> fontFiles) {
        // Each row is the emojicon_item layout, and its emojicon_icon TextView shows the name.
        super(context, R.layout.emojicon_item, R.id.emojicon_icon, names);
        this.fontFiles = fontFiles;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // names and fontFiles must match by position. The typeface is created from assets on every
        // getView call, recycled rows included.
        view.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontFiles.get(position)));
        return view;
    }
}

/*
 * Shows each Emoji of an array as its text symbol in a list cell and passes taps on that symbol to
 * clickListener. Views are recycled: a newly inflated cell gets a ViewHolder in its tag, and every
 * later call reuses that holder, binding the text again and replacing the click handler.
 */
package app.emoji.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.emoji.model.Emoji;
import queen.independence.photoeditor.R;

public class EmojiAdapter extends ArrayAdapter<Emoji> {

public class ViewHolder {
        public TextView label;
    }

    /**
     * Must be set before any symbol is tapped, because the click handler calls it without a null
     * check.
     */
    public EmojiPicker.EmojiClickListener clickListener;

    public EmojiAdapter(Context context,Emoji[] emojis) {
        super(context, R.layout.emojicon_item, emojis);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = View.inflate(getContext(), R.layout.emojicon_item, null);

            final ViewHolder holder = new ViewHolder();
            holder.label = (TextView) view.findViewById(R.id.emojicon_icon);
            view.setTag(holder);
        }

        final Emoji emoji = getItem(position);
        final ViewHolder holder = (ViewHolder) view.getTag();
        holder.label.setText(emoji.symbol);
        // A new handler is set on every bind, so a recycled view stops reporting the item it
        // showed before.
        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EmojiAdapter.this.clickListener.onEmojiSelected(EmojiAdapter.this.getItem(position));
            }
        });
        return view;
    }
}

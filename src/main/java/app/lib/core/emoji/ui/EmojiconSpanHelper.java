package app.lib.core.emoji.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import app.emoji.model.Emoji;
import app.emoji.model.EmojiCatalog;

/**
 * Turns the catalog emojis found in a text into pictures, so they show at one size whatever the
 * text size.
 */
public class EmojiconSpanHelper {

    /**
     * Puts an image span of size x size pixels over each catalog emoji in the first length
     * characters of text (the whole text when length is negative); alignment is an ImageSpan
     * alignment (0 bottom, 1 baseline). Other text is left as it is, and an emoji that already
     * has an image span keeps it, so running this again on every keystroke adds nothing twice.
     */
    public static void addEmojis(Context context, Spannable text, int size, int alignment, int length) {
        String string = text.toString();
        // e.g. length 5 on a 12-char text checks chars 0 to 4, while length 20 is capped at 12.
        int end = length < 0 ? string.length() : Math.min(length, string.length());
        for (Emoji emoji : EmojiCatalog.all) {
            int start = string.indexOf(emoji.text);
            // An emoji ending past end is skipped, and since indexOf only moves forward, every
            // later match is skipped too.
            while (start >= 0 && start + emoji.text.length() <= end) {
                int stop = start + emoji.text.length();
                // Any image span overlapping this range makes the match keep what it has.
                if (text.getSpans(start, stop, ImageSpan.class).length == 0) {
                    text.setSpan(new ImageSpan(picture(context, emoji, size), alignment), start, stop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Searching on from stop, not start + 1, means matches never overlap.
                start = string.indexOf(emoji.text, stop);
            }
        }
    }

    /**
     * Draws the emoji's symbol, centred, into a square bitmap of the given size.
     */
    private static BitmapDrawable picture(Context context, Emoji emoji, int size) {
        // size must be positive, because createBitmap throws for a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // For size 100 the text is 80 pixels on baseline y 80, which leaves the bottom fifth for
        // parts below the baseline.
        paint.setTextSize(size * 0.8f);
        paint.setTextAlign(Paint.Align.CENTER);
        new Canvas(bitmap).drawText(emoji.symbol, size / 2f, size * 0.8f, paint);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        // ImageSpan measures the line from these bounds, and a new BitmapDrawable's bounds are
        // empty.
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}

package app.helper;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.util.List;

import app.ColorEntry;
import app.effects.EffectSource;
import queen.independence.photoeditor.view.BokehDrawView;

/**
 * Small static helpers shared by the screens: the bokeh view's random lists, the temperature colour
 * table and loading an effect's drawable.
 */
public final class EffectHelper {
    private EffectHelper() {
    }

    /**
     * Adds view.randomInRange(bound, offset), a value from offset to offset + bound - 1.
     */
    public static void fillRandom(BokehDrawView view, int bound, int offset, List<Integer> list) {
        // One value per call, e.g. bound 20 and offset 5 add one value from 5 to 24.
        list.add(view.randomInRange(bound, offset));
    }

    /**
     * Appends one entry per call, so the table keeps the order of the calls.
     */
    public static void addColorEntry(int red, int green, int blue, List<Object> list) {
        list.add(new ColorEntry(red, green, blue));
    }

    /**
     * Decodes the drawable and hands it to the source, whose effect then draws it over the photo.
     */
    public static void setup(Context context, int drawableId, EffectSource source) {
        // The bitmap is decoded afresh on every call, scaled for the density of the resources.
        source.setTexture(BitmapFactory.decodeResource(context.getResources(), drawableId));
    }
}

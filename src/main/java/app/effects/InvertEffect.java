package app.effects;

import android.graphics.Color;

/**
 * The negative: each channel becomes 255 minus itself, so applying it twice gives the picture back.
 */
public class InvertEffect extends Effect {
    @Override
    protected int filter(int color, int x, int y) {
        // Results always lie within 0..255, so rgb's clamp never changes them.
        return rgb(255 - Color.red(color), 255 - Color.green(color), 255 - Color.blue(color));
    }
}

package app.effects;

import android.graphics.Color;

/**
 * Shifts the colour balance towards warm: 25 more red and 25 less blue in every pixel.
 */
public class ColorBalanceEffect extends Effect {
    @Override
    protected int filter(int color, int x, int y) {
        // rgb clamps: red 240 becomes 255, and blue 10 becomes 0.
        return rgb(Color.red(color) + 25, Color.green(color), Color.blue(color) - 25);
    }
}

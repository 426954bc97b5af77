package app.effects;

import android.graphics.Color;

/**
 * Turns the hue by 120 degrees (red becomes green, green blue, blue red) by moving each channel's
 * value to the next channel; brightness and saturation stay.
 */
public class HueEffect extends Effect {
    @Override
    protected int filter(int color, int x, int y) {
        // Example: pure red (255, 0, 0) becomes pure green (0, 255, 0).
        return rgb(Color.blue(color), Color.red(color), Color.green(color));
    }
}

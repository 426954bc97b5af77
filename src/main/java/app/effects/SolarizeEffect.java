package app.effects;

import android.graphics.Color;

/**
 * Solarizes: channels above 127 are inverted (255 minus the value), darker ones stay.
 */
public class SolarizeEffect extends Effect {
    @Override
    protected int filter(int color, int x, int y) {
        return rgb(solarize(Color.red(color)), solarize(Color.green(color)),
                solarize(Color.blue(color)));
    }

    private static int solarize(int value) {
        // Example: 128 becomes 127, 255 becomes 0, and 127 stays. Output never exceeds 127.
        return value > 127 ? 255 - value : value;
    }
}

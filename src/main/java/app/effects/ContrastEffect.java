package app.effects;

import android.graphics.Color;

/**
 * Raises contrast: each channel's distance from mid-grey (128) is stretched by half again.
 */
public class ContrastEffect extends Effect {
    @Override
    protected int filter(int color, int x, int y) {
        return rgb(stretch(Color.red(color)), stretch(Color.green(color)),
                stretch(Color.blue(color)));
    }

    private static int stretch(int value) {
        // Example: 200 gives 236 and 50 gives 11. Division truncates toward zero, and rgb clamps
        // anything outside 0..255.
        return 128 + (value - 128) * 3 / 2;
    }
}

package app.effects;

import android.graphics.Color;

/**
 * Colour noise: a separate fixed pseudo-random amount, from -40 to +40, added to each channel of
 * each pixel, so the specks are coloured (unlike GrainEffect's grey grain).
 */
public class NoiseEffect extends Effect {
    @Override
    protected int filter(int color, int x, int y) {
        // One seed per channel keeps the three offsets independent. Random 0 gives -40, and 255
        // gives +40.
        return rgb(Color.red(color) + random(x, y, 1) * 80 / 255 - 40,
                Color.green(color) + random(x, y, 2) * 80 / 255 - 40,
                Color.blue(color) + random(x, y, 3) * 80 / 255 - 40);
    }
}

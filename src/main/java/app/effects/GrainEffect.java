package app.effects;

import android.graphics.Color;

/**
 * Film grain: the same fixed pseudo-random amount, from -24 to +24, added to all three channels of
 * each pixel, so the grain is grey and the same picture always gets the same grain.
 */
public class GrainEffect extends Effect {
    @Override
    protected int filter(int color, int x, int y) {
        // Example: random 0 gives -24 and 255 gives +24. Seed 0 keeps this grain apart from
        // NoiseEffect's seeds.
        int grain = random(x, y, 0) * 48 / 255 - 24;
        return rgb(Color.red(color) + grain, Color.green(color) + grain, Color.blue(color) + grain);
    }
}

package app.effects;

import android.graphics.Color;

/**
 * Posterizes: each channel is cut down to four levels, 0, 85, 170 and 255.
 */
public class PosterizeEffect extends Effect {
    @Override
    protected int filter(int color, int x, int y) {
        // value / 64 is 0..3: 63 gives 0, 64 gives 85, 200 gives 255.
        return rgb(Color.red(color) / 64 * 85, Color.green(color) / 64 * 85,
                Color.blue(color) / 64 * 85);
    }
}

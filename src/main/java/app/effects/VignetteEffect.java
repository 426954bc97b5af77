package app.effects;

import android.graphics.Color;

/**
 * Vignette: darkens towards the edges, by a factor of 1 - 1.2 d² where d is the distance from
 * the centre with the picture's width and height taken as 1; the corners keep 40%.
 */
public class VignetteEffect extends Effect {
    @Override
    protected int filter(int color, int x, int y) {
        // Pixel centres are used, so dx and dy run from just above -0.5 to just below 0.5.
        float dx = (x + 0.5f) / width - 0.5f;
        float dy = (y + 0.5f) / height - 0.5f;
        // At the corners d² is at most 0.5, so keep is at least 1 - 0.6 = 0.4 and never negative.
        float keep = 1 - 1.2f * (dx * dx + dy * dy);
        return rgb(Math.round(Color.red(color) * keep), Math.round(Color.green(color) * keep),
                Math.round(Color.blue(color) * keep));
    }
}

package app.effects;

import android.graphics.Color;

/**
 * Box blur: each pixel becomes the mean of the 5 x 5 pixels around it (see neighbour for the
 * edges).
 */
public class BlurEffect extends Effect {
    @Override
    protected int filter(int color, int x, int y) {
        int red = 0;
        int green = 0;
        int blue = 0;
        // Edge or transparent neighbours count as the centre pixel, so there are always 25 samples
        // and the divisor stays right.
        for (int dy = -2; dy <= 2; dy++) {
            for (int dx = -2; dx <= 2; dx++) {
                int near = neighbour(x, y, dx, dy);
                red += Color.red(near);
                green += Color.green(near);
                blue += Color.blue(near);
            }
        }
        // Integer division drops the remainder; sums are at most 25 * 255 = 6375.
        return rgb(red / 25, green / 25, blue / 25);
    }
}

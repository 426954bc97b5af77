package app.effects;

import android.graphics.Color;

/**
 * Sharpens with the 3 x 3 kernel that takes 5 times the pixel less its four side neighbours, so
 * flat areas stay and edges are steepened (see neighbour for the picture's edges).
 */
public class SharpenEffect extends Effect {
    @Override
    protected int filter(int color, int x, int y) {
        int red = 5 * Color.red(color);
        int green = 5 * Color.green(color);
        int blue = 5 * Color.blue(color);
        // Corners are not sampled. The weights, 5 less 4, sum to 1, so a flat area keeps its
        // colour.
        int[] sides = {neighbour(x, y, -1, 0), neighbour(x, y, 1, 0), neighbour(x, y, 0, -1),
                neighbour(x, y, 0, 1)};
        for (int side : sides) {
            red -= Color.red(side);
            green -= Color.green(side);
            blue -= Color.blue(side);
        }
        // Sums range from -1020 to 1275; rgb clamps them to 0..255.
        return rgb(red, green, blue);
    }
}

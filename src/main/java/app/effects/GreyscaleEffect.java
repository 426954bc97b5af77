package app.effects;

/**
 * Greyscale: every channel becomes the equal-weighted mean of the three, so red, green and blue
 * come out equal.
 */
public class GreyscaleEffect extends Effect {
    @Override
    protected int filter(int color, int x, int y) {
        int grey = grey(color);
        // Example: (30, 60, 90) becomes (60, 60, 60).
        return rgb(grey, grey, grey);
    }
}

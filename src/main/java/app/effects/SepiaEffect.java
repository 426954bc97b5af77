package app.effects;

/**
 * Sepia: the pixel's grey, the equal-weighted mean of its channels, in a warm brown tone (40 added
 * to red, 20 to green, 20 taken from blue), so pixels of equal channel sum come out alike.
 */
public class SepiaEffect extends Effect {
    @Override
    protected int filter(int color, int x, int y) {
        int grey = grey(color);
        // Example: grey 240 gives (255, 255, 220) after clamping.
        return rgb(grey + 40, grey + 20, grey - 20);
    }
}

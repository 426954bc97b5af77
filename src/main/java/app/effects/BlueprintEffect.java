package app.effects;

/**
 * A blueprint look, the picture in blueprint blues: the pixel's equal-weighted grey mapped from
 * deep blue (0, 0, 128) for black to pale blue (127, 191, 255) for white.
 */
public class BlueprintEffect extends Effect {
    @Override
    protected int filter(int color, int x, int y) {
        int grey = grey(color);
        // Example: grey 100 gives (50, 75, 178).
        return rgb(grey / 2, grey * 3 / 4, 128 + grey / 2);
    }
}

package app.effects;

/**
 * A black-and-white poster (unlike PosterizeEffect it keeps two tones, not four levels a channel):
 * white where the equal-weighted grey of the pixel is 128 or more, black elsewhere, so red, green
 * and blue come out equal.
 */
public class TwoTonePosterEffect extends Effect {
    @Override
    protected int filter(int color, int x, int y) {
        // Example: (128, 128, 127) has grey 383 / 3 = 127, so it turns black.
        int tone = grey(color) >= 128 ? 255 : 0;
        return rgb(tone, tone, tone);
    }
}

package app.effects;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * A change made pixel by pixel to a bitmap. apply works on a copy of the pixels, so the input
 * bitmap is never changed, and every output pixel keeps the alpha of its input pixel (a cut-out's
 * transparent background stays transparent): a subclass only computes the colour.
 */
public abstract class Effect {
    /**
     * The picture being filtered, as unpremultiplied ARGB ints row by row, and its size; set by
     * apply before the first filter call, so filter may read any pixel's neighbours.
     */
    protected int[] pixels;
    protected int width;
    protected int height;

    /**
     * Returns a new ARGB_8888 bitmap of the input's size whose pixel (x, y) has the colour
     * filter(color, x, y) and the input pixel's alpha.
     */
    public Bitmap apply(Bitmap input) {
        width = input.getWidth();
        height = input.getHeight();
        // Two int arrays of width * height, pixels and result, are alive at once.
        pixels = new int[width * height];
        // The stride is width, so row y starts at index y * width.
        input.getPixels(pixels, 0, width, 0, 0, width, height);
        // A separate output array keeps pixels unfiltered. neighbour then always reads original
        // colours, never ones already changed in this pass.
        int[] result = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int color = pixels[y * width + x];
                // The top byte comes from the input and only the low 24 bits from filter, so any
                // alpha that filter returns is dropped.
                result[y * width + x] = (color & 0xff000000) | (filter(color, x, y) & 0xffffff);
            }
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        output.setPixels(result, 0, width, 0, 0, width, height);
        return output;
    }

    /**
     * The new colour (0xRRGGBB; any alpha bits are ignored) of the pixel at (x, y), whose colour is
     * color.
     */
    protected abstract int filter(int color, int x, int y);

    /**
     * The colour of the pixel dx, dy away from (x, y); outside the picture, or where that pixel is
     * fully transparent, the colour of (x, y) itself, so neighbourhood effects neither read past
     * the edges nor pull a cut-out's empty background into its border.
     */
    protected int neighbour(int x, int y, int dx, int dy) {
        int nx = x + dx;
        int ny = y + dy;
        // The bounds tests come first and || stops at the first true one, so the array is only
        // indexed inside the picture.
        if (nx < 0 || ny < 0 || nx >= width || ny >= height
                || Color.alpha(pixels[ny * width + nx]) == 0) {
            return pixels[y * width + x];
        }
        return pixels[ny * width + nx];
    }

    /**
     * The equal-weighted mean of the three channels, (red + green + blue) / 3: the grey that Sepia
     * and the grey effects start from.
     */
    protected static int grey(int color) {
        // Example: (30, 60, 91) gives 181 / 3 = 60; the remainder is dropped.
        return (Color.red(color) + Color.green(color) + Color.blue(color)) / 3;
    }

    /**
     * A fixed pseudo-random value from 0 to 255 for a pixel position and a seed: the same picture
     * always gets the same grain, so applying an effect again gives the same result.
     */
    protected static int random(int x, int y, int seed) {
        // The products overflow and wrap as Java ints do; the result depends only on x, y and
        // seed.
        int h = x * 73856093 ^ y * 19349663 ^ seed * 83492791;
        h ^= h >>> 13;
        h *= 0x5bd1e995;
        h ^= h >>> 15;
        // Only the low 8 bits are kept, so the result is 0..255.
        return h & 0xff;
    }

    /**
     * Packs three channel values into 0xRRGGBB, each clamped to 0..255.
     */
    protected static int rgb(int red, int green, int blue) {
        return Color.rgb(clamp(red), clamp(green), clamp(blue));
    }

    private static int clamp(int value) {
        // Example: -17 becomes 0 and 300 becomes 255.
        return Math.max(0, Math.min(255, value));
    }
}

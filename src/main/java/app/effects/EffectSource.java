package app.effects;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * An effect whose look comes from a drawable, which EffectHelper.setup decodes and hands in: the
 * texture is stretched over the photo and mixed into it half and half (less where the texture is
 * translucent), so each drawable gives its own tint.
 */
public class EffectSource extends Effect {
    public Bitmap texture;
    /**
     * The texture's pixels stretched to the size of the photo being filtered, set by apply.
     */
    private int[] stretched;

    public void setTexture(Bitmap texture) {
        this.texture = texture;
    }

    @Override
    public Bitmap apply(Bitmap input) {
        int w = input.getWidth();
        int h = input.getHeight();
        // Reallocated on each apply, so a photo of another size gets a matching array.
        stretched = new int[w * h];
        // texture must be set before apply. stretched is filled before super.apply because filter
        // reads it during that call.
        Bitmap.createScaledBitmap(texture, w, h, true).getPixels(stretched, 0, w, 0, 0, w, h);
        return super.apply(input);
    }

    @Override
    protected int filter(int color, int x, int y) {
        // width was set by super.apply from the same input, so it matches the stride of stretched.
        int over = stretched[y * width + x];
        int weight = Color.alpha(over);
        return rgb(mix(Color.red(color), Color.red(over), weight),
                mix(Color.green(color), Color.green(over), weight),
                mix(Color.blue(color), Color.blue(over), weight));
    }

    /**
     * Moves value towards over by weight / 510, that is half way for an opaque texture pixel.
     */
    private static int mix(int value, int over, int weight) {
        // Example: value 100, over 200, weight 255 gives 100 + 100 * 255 / 510 = 150. Weight 0
        // leaves value unchanged. Division truncates toward zero.
        return value + (over - value) * weight / 510;
    }
}

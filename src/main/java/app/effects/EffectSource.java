package app.effects;

import android.graphics.Bitmap;

/**
 * An effect whose look comes from a drawable, which EffectHelper.setup decodes and hands in.
 */
public class EffectSource {
    public Bitmap texture;

    public void setTexture(Bitmap texture) {
        this.texture = texture;
    }
}

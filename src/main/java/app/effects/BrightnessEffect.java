/*
 * Channels are clamped by rgb after adding 40: a red of 230 ends at 255.
 */
package app.effects;

import android.graphics.Color;

/**
 * Brightens: adds 40 to each channel.
 */
public class BrightnessEffect extends Effect {
    @Override
    protected int filter(int color, int x, int y) {
        return rgb(Color.red(color) + 40, Color.green(color) + 40, Color.blue(color) + 40);
    }
}

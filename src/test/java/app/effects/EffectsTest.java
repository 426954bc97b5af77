package app.effects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import app.helper.EffectHelper;
import queen.independence.photoeditor.R;

/**
 * The rules the filter jobs rest on, driven the way the two effect listeners drive the engine:
 * built-in effects are set on the manager and queued as an EffectTask, drawable-backed ones are
 * loaded by EffectHelper.setup and handed over with setSource; then apply.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsTest {

    /**
     * An opaque 6 x 6 picture whose pixels all differ in colour.
     */
    private static Bitmap photo() {
        Bitmap photo = Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 6; y++) {
            for (int x = 0; x < 6; x++) {
                // Red depends on x and green on y, so no two of the 36 pixels match. Every channel
                // stays within 0..255: red 20..220, green 55..230, blue 60..210.
                photo.setPixel(x, y, Color.rgb(20 + 40 * x, 230 - 35 * y, 60 + 20 * x + 10 * y));
            }
        }
        return photo;
    }

    /**
     * The photo as a cut-out: a fully transparent border and one half-transparent pixel.
     */
    private static Bitmap cutOut() {
        Bitmap cutOut = photo();
        for (int y = 0; y < 6; y++) {
            for (int x = 0; x < 6; x++) {
                // Only the outer ring of the 6 x 6 becomes transparent, 20 pixels in all.
                if (x == 0 || y == 0 || x == 5 || y == 5) {
                    cutOut.setPixel(x, y, Color.TRANSPARENT);
                }
            }
        }
        // (2, 2) is inside the ring, so it is the only pixel with partial alpha.
        cutOut.setPixel(2, 2, Color.argb(128, 200, 100, 50));
        return cutOut;
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Pixels come row by row with stride width, so index y * width + x is pixel (x, y).
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    /**
     * What a built-in effect's click handler does: set the effect, queue its task, apply.
     */
    private static Bitmap applyBuiltIn(EffectManager manager, Effect effect, Bitmap input) {
        manager.effect = effect;
        EffectQueue queue = manager.queue;
        queue.enqueue(new EffectTask(queue, effect));
        return manager.apply(input);
    }

    /**
     * What a drawable-backed effect's click handler does: a fresh source, setup, setSource, apply.
     */
    private static Bitmap applyDrawable(EffectManager manager, int drawableId, Bitmap input) {
        EffectSource source = new EffectSource();
        EffectHelper.setup(RuntimeEnvironment.getApplication(), drawableId, source);
        manager.setSource(source);
        return manager.apply(input);
    }

    private static EffectManager manager() {
        return new EffectManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void invertAppliedTwiceGivesTheInputBack() {
        EffectManager manager = manager();
        Bitmap photo = photo();
        Bitmap negative = applyBuiltIn(manager, new InvertEffect(), photo);
        // (0, 0) is rgb(20, 230, 60). Invert takes each channel from 255 and keeps alpha 255.
        assertEquals(Color.rgb(255 - 20, 255 - 230, 255 - 60), negative.getPixel(0, 0));
        Bitmap back = applyBuiltIn(manager, new InvertEffect(), negative);
        // The check is exact: a second inversion restores every pixel with no rounding.
        assertArrayEquals(pixels(photo), pixels(back));
    }

    /**
     * Four pixels with the same channel sum in different channels: the grey effects make all
     * three channels equal, and all three effects, weighing the channels equally, give the four
     * pixels one colour.
     */
    @Test
    public void sepiaAndTheGreyEffectsWeighTheChannelsEqually() {
        Bitmap photo = Bitmap.createBitmap(4, 1, Bitmap.Config.ARGB_8888);
        // Every channel sum is 300. Pixel 3 is the grey (100, 100, 100) that the others must
        // match.
        photo.setPixel(0, 0, Color.rgb(200, 50, 50));
        photo.setPixel(1, 0, Color.rgb(50, 200, 50));
        photo.setPixel(2, 0, Color.rgb(50, 50, 200));
        photo.setPixel(3, 0, Color.rgb(100, 100, 100));
        EffectManager manager = manager();
        for (Effect effect : new Effect[] {new SepiaEffect(), new GreyscaleEffect(), new TwoTonePosterEffect()}) {
            int[] result = pixels(applyBuiltIn(manager, effect, photo));
            for (int pixel : result) {
                assertEquals(effect + " at pixel", result[3], pixel);
            }
            // Sepia tints, so only the two grey effects must give equal channels.
            if (!(effect instanceof SepiaEffect)) {
                int pixel = result[0];
                assertEquals(Color.red(pixel), Color.green(pixel));
                assertEquals(Color.green(pixel), Color.blue(pixel));
            }
        }
        int sepia = pixels(applyBuiltIn(manager, new SepiaEffect(), photo))[0];
        // Grey 100 in sepia is (140, 120, 80), so all four pixels get this colour.
        assertEquals(Color.rgb(140, 120, 80), sepia);
    }

    /**
     * Every effect, built-in or drawable-backed, changes the cut-out visibly yet keeps each
     * pixel's alpha: the transparent border stays transparent, the half-transparent pixel half.
     */
    @Test
    public void everyEffectKeepsEachPixelsAlpha() {
        Effect[] effects = {new ContrastEffect(), new BrightnessEffect(), new SharpenEffect(),
                new BlurEffect(), new GrainEffect(), new VignetteEffect(), new SepiaEffect(),
                new GreyscaleEffect(), new BlueprintEffect(), new SolarizeEffect(), new TwoTonePosterEffect(),
                new ColorBalanceEffect(), new HueEffect(), new PosterizeEffect(),
                new InvertEffect(), new NoiseEffect()};
        EffectManager manager = manager();
        Bitmap cutOut = cutOut();
        int[] before = pixels(cutOut);
        // The extra pass, when i equals the length, runs the drawable effect_1 through
        // applyDrawable.
        for (int i = 0; i <= effects.length; i++) {
            Bitmap result = i < effects.length ? applyBuiltIn(manager, effects[i], cutOut)
                    : applyDrawable(manager, R.drawable.effect_1, cutOut);
            int[] after = pixels(result);
            String name = i < effects.length ? effects[i].getClass().getSimpleName() : "effect_1";
            // An effect that changed nothing would keep every alpha trivially; this check rules
            // that out.
            assertFalse(name + " changes the picture", Arrays.equals(before, after));
            for (int p = 0; p < before.length; p++) {
                assertEquals(name + " alpha at " + p, Color.alpha(before[p]), Color.alpha(after[p]));
            }
        }
    }

    /**
     * Contrast then Blur on the same photo through one manager: the photo is never written, each
     * result is a new bitmap, and the second result is Blur alone, not Blur over Contrast.
     */
    @Test
    public void applyLeavesItsInputAloneAndEffectsDoNotStack() {
        Bitmap photo = photo();
        int[] before = pixels(photo);
        EffectManager manager = manager();
        Bitmap contrast = applyBuiltIn(manager, new ContrastEffect(), photo);
        // Blur gets the untouched photo, not the contrast result.
        Bitmap blurred = applyBuiltIn(manager, new BlurEffect(), photo);
        assertNotSame(photo, contrast);
        assertArrayEquals(before, pixels(photo));
        // A fresh manager and photo give Blur with no earlier effect, the reference for the
        // stacking check.
        Bitmap blurAlone = applyBuiltIn(manager(), new BlurEffect(), photo());
        assertArrayEquals(pixels(blurAlone), pixels(blurred));
        // Blur really changes the photo, so the equality above does not compare two unchanged
        // copies.
        assertFalse(Arrays.equals(before, pixels(blurred)));
    }

    /**
     * Two effect drawables (placeholder squares of two colours) loaded by EffectHelper.setup give
     * two different results, each different from the photo.
     */
    @Test
    public void eachEffectDrawableGivesItsOwnResult() {
        Bitmap photo = photo();
        EffectManager manager = manager();
        int[] first = pixels(applyDrawable(manager, R.drawable.effect_1, photo));
        int[] second = pixels(applyDrawable(manager, R.drawable.effect_2, photo));
        // The drawable decides the result; the second source through the same manager does not
        // repeat the first.
        assertFalse(Arrays.equals(first, second));
        assertFalse(Arrays.equals(pixels(photo), first));
        assertFalse(Arrays.equals(pixels(photo), second));
    }
}

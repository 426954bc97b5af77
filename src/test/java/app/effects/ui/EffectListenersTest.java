/*
 * Drives the two effect screens under Robolectric with native graphics and compares what they show
 * with the same effect applied alone to a fresh picture. Each filter-strip test seeds the static
 * EditorState.maskBitmap, builds Edit_activity, clicks filterButton to open the strip, and then
 * taps thumbnails by child index in filterLayout. After each tap, the picture on screen is read
 * back from mainImage's BitmapDrawable. The background test seeds maskBitmap with a cut-out and
 * clears previewBitmap before building Set_Background. It then checks effectBitmap, previewBitmap
 * and the colour imageView draws at its centre. Because EditorState is static, each test sets it
 * before the activity is built.
 */
package app.effects.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import app.EditorState;
import app.effects.EffectSource;
import app.effects.InvertEffect;
import app.helper.EffectHelper;
import queen.independence.photoeditor.R;
import queen.independence.photoeditor.activity.Edit_activity;
import queen.independence.photoeditor.activity.Set_Background;

/**
 * The two effect listeners as their screens wire them: Edit_activity's filter strip (thumbnail 0
 * none, 1 effect_1, 47 invert) and Set_Background's effect buttons.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectListenersTest {
    /**
     * These are child indices in filterLayout, matching the thumbnail order given in the class
     * comment.
     */
    private static final int NONE = 0;
    private static final int EFFECT_1 = 1;
    private static final int INVERT = 47;

    /** An opaque 40 x 20 picture whose pixels all differ in colour. */
    private static Bitmap photo() {
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 20; y++) {
            for (int x = 0; x < 40; x++) {
                // Red runs 0 to 195 (x = 39 gives 195) and green runs 0 to 190 (y = 19 gives 190),
                // while blue stays at 120. Each (x, y) therefore gets its own red and green pair,
                // and all 800 pixels differ.
                photo.setPixel(x, y, Color.rgb(5 * x, 10 * y, 120));
            }
        }
        return photo;
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Because the stride equals the width, the array is row-major: pixel (x, y) lands at index
        // y * width + x.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    /** effect_1 applied alone, by a source of its own. */
    private static Bitmap effect1(Bitmap input) {
        // A fresh source for each call gives a reference result that does not depend on anything
        // the activities have set up.
        EffectSource source = new EffectSource();
        EffectHelper.setup(RuntimeEnvironment.getApplication(), R.drawable.effect_1, source);
        return source.apply(input);
    }

    private static Edit_activity openFilterStrip() {
        // This is seeded before the activity is built. The assertions below compare what is shown
        // against this same static bitmap.
        EditorState.maskBitmap = photo();
        Edit_activity edit = Robolectric.setupActivity(Edit_activity.class);
        // This click opens the strip, whose children tap() then clicks.
        edit.filterButton.performClick();
        return edit;
    }

    /** Taps the strip's thumbnail at index and returns the picture the editor then shows. */
    private static Bitmap tap(Edit_activity edit, int index) {
        edit.filterLayout.getChildAt(index).performClick();
        // The cast expects mainImage to hold a BitmapDrawable after every tap; any other drawable
        // would throw ClassCastException here.
        return ((BitmapDrawable) edit.mainImage.getDrawable()).getBitmap();
    }

    @Test
    public void noneThumbnailShowsTheUnfilteredPictureAgain() {
        Edit_activity edit = openFilterStrip();
        // Invert is tapped first, so the none tap has a real change to take back.
        tap(edit, INVERT);
        Bitmap shown = tap(edit, NONE);
        // The check is for the very same object, not a copy. The pixel check that follows shows
        // that the inverted result never overwrote maskBitmap.
        assertSame(EditorState.maskBitmap, shown);
        assertArrayEquals(pixels(photo()), pixels(shown));
    }

    @Test
    public void drawableAndBuiltInThumbnailsShowANewPictureAndLeaveMaskBitmapAlone() {
        Edit_activity edit = openFilterStrip();
        int[] before = pixels(photo());
        for (int index : new int[] {EFFECT_1, INVERT}) {
            Bitmap shown = tap(edit, index);
            assertNotSame(EditorState.maskBitmap, shown);
            assertFalse("thumbnail " + index, Arrays.equals(before, pixels(shown)));
            // This runs after every tap, so neither the drawable effect nor the built-in one may
            // write into maskBitmap.
            assertArrayEquals("thumbnail " + index, before, pixels(EditorState.maskBitmap));
        }
    }

    /**
     * Invert tapped twice would give the picture back if the taps stacked; effect_1 after it would
     * be effect_1 over the negative.
     */
    @Test
    public void tapsInARowDoNotStack() {
        Edit_activity edit = openFilterStrip();
        tap(edit, INVERT);
        // If taps stacked, the second invert would give the original back; instead it must equal a
        // single invert of a fresh photo.
        assertArrayEquals(pixels(new InvertEffect().apply(photo())), pixels(tap(edit, INVERT)));
        assertArrayEquals(pixels(effect1(photo())), pixels(tap(edit, EFFECT_1)));
    }

    /** A 60 x 60 cut-out: a solid 20 x 20 square in the middle of a transparent picture. */
    private static Bitmap cutOut() {
        Bitmap cut = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        // Only x and y from 20 to 39 are filled. A new ARGB_8888 bitmap starts fully transparent,
        // so the rest stays 0, and (30, 30) lies inside the square.
        for (int y = 20; y < 40; y++) {
            for (int x = 20; x < 40; x++) {
                cut.setPixel(x, y, Color.rgb(200, 120, 40));
            }
        }
        return cut;
    }

    /**
     * The colour the view draws at its centre, where the cut-out sticker's middle lies until it is
     * moved.
     */
    private static int shownAtCentre(View view) {
        // The view must already be laid out, because createBitmap rejects a zero width or height.
        // For a 60 px wide view, the centre column is 60 / 2 = 30.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void backgroundEffectButtonShowsItsEffectOnTheCutOutAndNoneShowsTheThumbnail() {
        EditorState.maskBitmap = cutOut();
        // Clearing this first means the later same-object check can only pass if the button click
        // stored its result here.
        EditorState.previewBitmap = null;
        Set_Background screen = Robolectric.setupActivity(Set_Background.class);
        // The expected pixels come from a fresh cut-out, so this check does not depend on
        // maskBitmap.
        int[] before = pixels(cutOut());

        screen.findViewById(R.id.ef1).performClick();
        Bitmap result = screen.effectBitmap;
        assertArrayEquals(pixels(effect1(cutOut())), pixels(result));
        assertFalse(Arrays.equals(before, pixels(result)));
        assertArrayEquals(before, pixels(EditorState.maskBitmap));
        assertSame(result, EditorState.previewBitmap);
        // Pixel (30, 30) of the result lies inside the square, so the centre shows the effect
        // applied to the square.
        assertEquals(result.getPixel(30, 30), shownAtCentre(screen.imageView));

        screen.findViewById(R.id.btnNone).performClick();
        // After none, the centre shows the thumbnail's pixel again, and the next check pins that
        // pixel to the square's unfiltered colour.
        assertEquals(EditorState.thumbnailBitmap.getPixel(30, 30), shownAtCentre(screen.imageView));
        assertEquals(Color.rgb(200, 120, 40), shownAtCentre(screen.imageView));
    }
}

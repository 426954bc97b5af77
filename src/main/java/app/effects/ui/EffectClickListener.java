/*
 * Routes taps in the photo editor's effect panel to image updates on the Edit_activity this
 * listener was built with. onClick reads the tapped view's id and calls one private handler. The
 * main_image id puts EditorState.maskBitmap back on screen. The thirty-one imageView ids each
 * build a fresh EffectSource prepared from a numbered drawable. The named ids install a new effect
 * object on the activity's EffectManager and enqueue it. Every effect handler ends the same way:
 * toolHelper.apply is called on EditorState.maskBitmap, and the result is stored in
 * activity.overlayBitmap and shown in activity.mainImage.
 */
package app.effects.ui;

import android.view.View;

import app.EditorState;
import app.effects.BlueprintEffect;
import app.effects.BrightnessEffect;
import app.effects.ColorBalanceEffect;
import app.effects.ContrastEffect;
import app.effects.EffectManager;
import app.effects.EffectQueue;
import app.effects.EffectSource;
import app.effects.EffectTask;
import app.effects.GrainEffect;
import app.effects.GreyscaleEffect;
import app.effects.HueEffect;
import app.effects.InvertEffect;
import app.effects.TwoTonePosterEffect;
import app.effects.PosterizeEffect;
import app.effects.SepiaEffect;
import app.effects.SharpenEffect;
import app.effects.SolarizeEffect;
import app.effects.BlurEffect;
import app.effects.VignetteEffect;
import app.helper.EffectHelper;

import queen.independence.photoeditor.R;
import queen.independence.photoeditor.activity.Edit_activity;

/**
 * A single instance serves every id listed in onClick, so one listener object can stand behind all
 * the thumbnails and effect buttons. Its only state is the activity reference; everything it
 * changes lives in the activity's public fields or the static EditorState.
 */
public class EffectClickListener implements View.OnClickListener {

    /**
     * Set once by the constructor and never reassigned. Every handler reads and writes the
     * activity's public fields through it. The activity's mainImage must already exist, and so
     * must toolHelper, which every effect handler dereferences.
     */
    public final Edit_activity activity;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // main_image is the only case that renders nothing. It shows EditorState.maskBitmap
            // directly and leaves activity.overlayBitmap holding the last preview.
            case R.id.main_image:
                backToMain();
                break;
            // imageView1 through imageView31 map one-to-one onto applyEffect1 through
            // applyEffect31. Those methods differ only in the drawable they pass to
            // EffectHelper.setup; for example, imageView1 uses effect_1 and imageView31 uses
            // effect_31.
            case R.id.imageView1:
                applyEffect1();
                break;
            case R.id.imageView2:
                applyEffect2();
                break;
            case R.id.imageView3:
                applyEffect3();
                break;
            case R.id.imageView4:
                applyEffect4();
                break;
            case R.id.imageView5:
                applyEffect5();
                break;
            case R.id.imageView6:
                applyEffect6();
                break;
            case R.id.imageView7:
                applyEffect7();
                break;
            case R.id.imageView8:
                applyEffect8();
                break;
            case R.id.imageView9:
                applyEffect9();
                break;
            case R.id.imageView10:
                applyEffect10();
                break;
            case R.id.imageView11:
                applyEffect11();
                break;
            case R.id.imageView12:
                applyEffect12();
                break;
            case R.id.imageView13:
                applyEffect13();
                break;
            case R.id.imageView14:
                applyEffect14();
                break;
            case R.id.imageView15:
                applyEffect15();
                break;
            case R.id.imageView16:
                applyEffect16();
                break;
            case R.id.imageView17:
                applyEffect17();
                break;
            case R.id.imageView18:
                applyEffect18();
                break;
            case R.id.imageView19:
                applyEffect19();
                break;
            case R.id.imageView20:
                applyEffect20();
                break;
            case R.id.imageView21:
                applyEffect21();
                break;
            case R.id.imageView22:
                applyEffect22();
                break;
            case R.id.imageView23:
                applyEffect23();
                break;
            case R.id.imageView24:
                applyEffect24();
                break;
            case R.id.imageView25:
                applyEffect25();
                break;
            case R.id.imageView26:
                applyEffect26();
                break;
            case R.id.imageView27:
                applyEffect27();
                break;
            case R.id.imageView28:
                applyEffect28();
                break;
            case R.id.imageView29:
                applyEffect29();
                break;
            case R.id.imageView30:
                applyEffect30();
                break;
            case R.id.imageView31:
                applyEffect31();
                break;
            // From here on the ids select effect classes rather than drawables. Each of these
            // handlers swaps a new effect object into toolHelper instead of building an
            // EffectSource.
            case R.id.contrast:
                contrastEffect();
                break;
            case R.id.bright:
                brightEffect();
                break;
            case R.id.sharp:
                sharpEffect();
                break;
            case R.id.peffect:
                twoTonePosterEffect();
                break;
            case R.id.grain:
                grainEffect();
                break;
            case R.id.spaint:
                blueprintEffect();
                break;
            case R.id.blur:
                blurEffect();
                break;
            // The vintage id is handled by vintageEffect, which builds a VignetteEffect, so trace
            // a view by the class its handler constructs rather than by its id.
            case R.id.vintage:
                vintageEffect();
                break;
            // The noise and grain ids both end up constructing a GrainEffect, so tapping either
            // one installs the same effect class.
            case R.id.noise:
                noiseEffect();
                break;
            case R.id.sepia:
                sepiaEffect();
                break;
            case R.id.grna:
                greyscaleEffect();
                break;
            case R.id.solar:
                solarEffect();
                break;
            case R.id.poster:
                posterEffect();
                break;
            case R.id.color:
                colorEffect();
                break;
            case R.id.hue:
                hueEffect();
                break;
            case R.id.invert:
                invertEffect();
                break;
        }

    }

    /**
     * Stores the activity without checking it. A null argument only shows up when the first
     * handler dereferences activity.
     */
    public EffectClickListener(Edit_activity activity) {
        this.activity = activity;
    }

    /**
     * Only the displayed bitmap changes here. toolListener, toolHelper's effect and
     * activity.overlayBitmap keep whatever the last effect handler set, so code that reads
     * overlayBitmap afterwards still sees the last rendered preview.
     */
    private void backToMain() {
        // This is the same static bitmap that every effect handler passes to apply as its input.
        activity.mainImage.setImageBitmap(EditorState.maskBitmap);

    }



    /**
     * A brand-new EffectSource is created on each tap and stored in activity.toolListener first.
     * EffectHelper.setup and toolHelper.setSource are then both passed that new field value, and
     * the previous source is simply replaced. The order is fixed: create, set up with the activity
     * and drawable effect_1, hand to toolHelper, and only then call apply. By the time apply runs,
     * the source has been both configured and installed.
     */
    private void applyEffect1() {
        activity.toolListener = new EffectSource();
        EffectHelper.setup(activity, R.drawable.effect_1, activity.toolListener);
        activity.toolHelper.setSource(activity.toolListener);
        // The input is always EditorState.maskBitmap, never the previous overlayBitmap. Tapping
        // imageView3 after imageView1 passes maskBitmap, not the effect_1 output, to apply.
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        // overlayBitmap is overwritten before being shown, so after each tap the field and the
        // ImageView refer to the same bitmap.
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }

    /**
     * Identical to applyEffect1 except for the drawable effect_2. None of the thirty-one handlers
     * calls a shared helper, so any change to this sequence has to be repeated in every copy.
     */
    private void applyEffect2() {
        activity.toolListener = new EffectSource();
        EffectHelper.setup(activity, R.drawable.effect_2, activity.toolListener);
        activity.toolHelper.setSource(activity.toolListener);
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }
    private void applyEffect3() {
        activity.toolListener = new EffectSource();
        EffectHelper.setup(activity, R.drawable.effect_3, activity.toolListener);
        activity.toolHelper.setSource(activity.toolListener);
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }
    private void applyEffect4() {
        activity.toolListener = new EffectSource();
        EffectHelper.setup(activity, R.drawable.effect_4, activity.toolListener);
        activity.toolHelper.setSource(activity.toolListener);
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }
    private void applyEffect5() {
        activity.toolListener = new EffectSource();
        EffectHelper.setup(activity, R.drawable.effect_5, activity.toolListener);
        activity.toolHelper.setSource(activity.toolListener);
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }
    private void applyEffect6() {
        activity.toolListener = new EffectSource();
        EffectHelper.setup(activity, R.drawable.effect_6, activity.toolListener);
        activity.toolHelper.setSource(activity.toolListener);
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }
    private void applyEffect7() {
        activity.toolListener = new EffectSource();
        EffectHelper.setup(activity, R.drawable.effect_7, activity.toolListener);
        activity.toolHelper.setSource(activity.toolListener);
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }
    private void applyEffect8() {
        activity.toolListener = new EffectSource();
        EffectHelper.setup(activity, R.drawable.effect_8, activity.toolListener);
        activity.toolHelper.setSource(activity.toolListener);
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }
    private void applyEffect9() {
        activity.toolListener = new EffectSource();
        EffectHelper.setup(activity, R.drawable.effect_9, activity.toolListener);
        activity.toolHelper.setSource(activity.toolListener);
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }
    private void applyEffect10() {
        activity.toolListener = new EffectSource();
        EffectHelper.setup(activity, R.drawable.effect_10, activity.toolListener);
        activity.toolHelper.setSource(activity.toolListener);
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }
    private void applyEffect11() {
        activity.toolListener = new EffectSource();
        EffectHelper.setup(activity, R.drawable.effect_11, activity.toolListener);
        activity.toolHelper.setSource(activity.toolListener);
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }
    private void applyEffect12() {
        activity.toolListener = new EffectSource();
        EffectHelper.setup(activity, R.drawable.effect_12, activity.toolListener);
        activity.toolHelper.setSource(activity.toolListener);
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }
    private void applyEffect13() {
        activity.toolListener = new EffectSource();
        EffectHelper.setup(activity, R.drawable.effect_13, activity.toolListener);
        activity.toolHelper.setSource(activity.toolListener);
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }
    private void applyEffect14() {
        activity.toolListener = new EffectSource();
        EffectHelper.setup(activity, R.drawable.effect_14, activity.toolListener);
        activity.toolHelper.setSource(activity.toolListener);
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }
    private void applyEffect15() {
        activity.toolListener = new EffectSource();
        EffectHelper.setup(activity, R.drawable.effect_15, activity.toolListener);
        activity.toolHelper.setSource(activity.toolListener);
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }
    private void applyEffect16() {
        activity.toolListener = new EffectSource();
        EffectHelper.setup(activity, R.drawable.effect_16, activity.toolListener);
        activity.toolHelper.setSource(activity.toolListener);
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }
    private void applyEffect17() {
        activity.toolListener = new EffectSource();
        EffectHelper.setup(activity, R.drawable.effect_17, activity.toolListener);
        activity.toolHelper.setSource(activity.toolListener);
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }
    private void applyEffect18() {
        activity.toolListener = new EffectSource();
        EffectHelper.setup(activity, R.drawable.effect_18, activity.toolListener);
        activity.toolHelper.setSource(activity.toolListener);
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }
    private void applyEffect19() {
        activity.toolListener = new EffectSource();
        EffectHelper.setup(activity, R.drawable.effect_19, activity.toolListener);
        activity.toolHelper.setSource(activity.toolListener);
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }
    private void applyEffect20() {
        activity.toolListener = new EffectSource();
        EffectHelper.setup(activity, R.drawable.effect_20, activity.toolListener);
        activity.toolHelper.setSource(activity.toolListener);
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }
    private void applyEffect21() {
        activity.toolListener = new EffectSource();
        EffectHelper.setup(activity, R.drawable.effect_21, activity.toolListener);
        activity.toolHelper.setSource(activity.toolListener);
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }
    private void applyEffect22() {
        activity.toolListener = new EffectSource();
        EffectHelper.setup(activity, R.drawable.effect_22, activity.toolListener);
        activity.toolHelper.setSource(activity.toolListener);
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }
    private void applyEffect23() {
        activity.toolListener = new EffectSource();
        EffectHelper.setup(activity, R.drawable.effect_23, activity.toolListener);
        activity.toolHelper.setSource(activity.toolListener);
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }
    private void applyEffect24() {
        activity.toolListener = new EffectSource();
        EffectHelper.setup(activity, R.drawable.effect_24, activity.toolListener);
        activity.toolHelper.setSource(activity.toolListener);
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }
    private void applyEffect25() {
        activity.toolListener = new EffectSource();
        EffectHelper.setup(activity, R.drawable.effect_25, activity.toolListener);
        activity.toolHelper.setSource(activity.toolListener);
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }
    private void applyEffect26() {
        activity.toolListener = new EffectSource();
        EffectHelper.setup(activity, R.drawable.effect_26, activity.toolListener);
        activity.toolHelper.setSource(activity.toolListener);
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }
    private void applyEffect27() {
        activity.toolListener = new EffectSource();
        EffectHelper.setup(activity, R.drawable.effect_27, activity.toolListener);
        activity.toolHelper.setSource(activity.toolListener);
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }
    private void applyEffect28() {
        activity.toolListener = new EffectSource();
        EffectHelper.setup(activity, R.drawable.effect_28, activity.toolListener);
        activity.toolHelper.setSource(activity.toolListener);
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }
    private void applyEffect29() {
        activity.toolListener = new EffectSource();
        EffectHelper.setup(activity, R.drawable.effect_29, activity.toolListener);
        activity.toolHelper.setSource(activity.toolListener);
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }
    private void applyEffect30() {
        activity.toolListener = new EffectSource();
        EffectHelper.setup(activity, R.drawable.effect_30, activity.toolListener);
        activity.toolHelper.setSource(activity.toolListener);
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }
    /**
     * Last of the drawable handlers, reached only from imageView31. A further thumbnail would need
     * its own case in onClick and its own method like this one with a different drawable.
     */
    private void applyEffect31() {
        activity.toolListener = new EffectSource();
        EffectHelper.setup(activity, R.drawable.effect_31, activity.toolListener);
        activity.toolHelper.setSource(activity.toolListener);
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }

    /**
     * Unlike the drawable handlers, this one leaves activity.toolListener untouched and works on
     * the EffectManager in activity.toolHelper directly. A new ContrastEffect is stored in
     * manager.effect and then enqueued inside an EffectTask together with the queue. apply is
     * called right after enqueue, within the same click.
     */
    private void contrastEffect() {
        // manager is only a local alias. The later apply call goes through activity.toolHelper
        // again, which is the same object.
        EffectManager manager = activity.toolHelper;
        ContrastEffect effect = new ContrastEffect();
        // manager.effect is assigned before the task is enqueued, so the field already names the
        // new effect while the task waits in the queue.
        manager.effect = effect;
        // the new effect is handed to the render queue, which installs it
        EffectQueue queue = manager.queue;
        queue.enqueue(new EffectTask(queue, effect));
        // The input here is EditorState.maskBitmap, so an earlier contrast or brightness result is
        // not used as the starting point of this render.
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);

    }

    /**
     * Same steps as contrastEffect but with a BrightnessEffect. A fresh object is built on each
     * tap and replaces the previous instance in manager.effect; nothing from the old instance is
     * reused here.
     */
    private void brightEffect() {
        EffectManager manager = activity.toolHelper;
        BrightnessEffect effect = new BrightnessEffect();
        manager.effect = effect;
        EffectQueue queue = manager.queue;
        queue.enqueue(new EffectTask(queue, effect));
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }

    /**
     * Each tap creates a new SharpenEffect and enqueues one task, so two taps install two separate
     * instances one after the other.
     */
    private void sharpEffect() {
        EffectManager manager = activity.toolHelper;
        SharpenEffect effect = new SharpenEffect();
        manager.effect = effect;
        EffectQueue queue = manager.queue;
        queue.enqueue(new EffectTask(queue, effect));
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }

    /**
     * BlurEffect is installed the same way. Any work toolHelper.apply does directly happens on the
     * main thread before onClick returns.
     */
    private void blurEffect() {
        EffectManager manager = activity.toolHelper;
        BlurEffect effect = new BlurEffect();
        manager.effect = effect;
        EffectQueue queue = manager.queue;
        queue.enqueue(new EffectTask(queue, effect));
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }

    /**
     * Same body as noiseEffect: both construct a GrainEffect. A change meant only for the grain
     * view has to be made here and not in noiseEffect.
     */
    private void grainEffect() {
        EffectManager manager = activity.toolHelper;
        GrainEffect effect = new GrainEffect();
        manager.effect = effect;
        EffectQueue queue = manager.queue;
        queue.enqueue(new EffectTask(queue, effect));
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }

    /**
     * Named after the vintage id, but builds a VignetteEffect. Otherwise it follows the
     * contrastEffect sequence step for step.
     */
    private void vintageEffect() {
        EffectManager manager = activity.toolHelper;
        VignetteEffect effect = new VignetteEffect();
        manager.effect = effect;
        EffectQueue queue = manager.queue;
        queue.enqueue(new EffectTask(queue, effect));
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }

    /**
     * The body matches grainEffect line for line, so the grain and noise views produce the same
     * kind of effect object.
     */
    private void noiseEffect() {
        EffectManager manager = activity.toolHelper;
        GrainEffect effect = new GrainEffect();
        manager.effect = effect;
        EffectQueue queue = manager.queue;
        queue.enqueue(new EffectTask(queue, effect));
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }

    /**
     * Sepia keeps the shared order: assign manager.effect, enqueue, then apply. Moving apply above
     * the enqueue call would render before this effect has been handed to the queue.
     */
    private void sepiaEffect() {
        EffectManager manager = activity.toolHelper;
        SepiaEffect effect = new SepiaEffect();
        manager.effect = effect;
        EffectQueue queue = manager.queue;
        queue.enqueue(new EffectTask(queue, effect));
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }

    /**
     * Same pattern as contrastEffect, with a new GreyscaleEffect.
     */
    private void greyscaleEffect() {
        EffectManager manager = activity.toolHelper;
        GreyscaleEffect effect = new GreyscaleEffect();
        manager.effect = effect;
        EffectQueue queue = manager.queue;
        queue.enqueue(new EffectTask(queue, effect));
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }

    /**
     * blueprintEffect is reached from the spaint id. It installs a BlueprintEffect with the same
     * assign, enqueue, apply and show steps.
     */
    private void blueprintEffect() {
        EffectManager manager = activity.toolHelper;
        BlueprintEffect effect = new BlueprintEffect();
        manager.effect = effect;
        EffectQueue queue = manager.queue;
        queue.enqueue(new EffectTask(queue, effect));
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }

    /**
     * SolarizeEffect is constructed with no arguments, as is every effect object in this class.
     * This listener passes no parameters to any effect, so any strength or threshold is decided
     * outside it.
     */
    private void solarEffect() {
        EffectManager manager = activity.toolHelper;
        SolarizeEffect effect = new SolarizeEffect();
        manager.effect = effect;
        EffectQueue queue = manager.queue;
        queue.enqueue(new EffectTask(queue, effect));
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }

    /**
     * The peffect view maps to TwoTonePosterEffect. It is a separate class from PosterizeEffect,
     * which is used by posterEffect.
     */
    private void twoTonePosterEffect() {
        EffectManager manager = activity.toolHelper;
        TwoTonePosterEffect effect = new TwoTonePosterEffect();
        manager.effect = effect;
        EffectQueue queue = manager.queue;
        queue.enqueue(new EffectTask(queue, effect));
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }

    /**
     * The color id routes here to ColorBalanceEffect. Like the other class-based handlers, it does
     * not touch activity.toolListener, so the EffectSource from the last numbered tap stays in
     * that field.
     */
    private void colorEffect() {
        EffectManager manager = activity.toolHelper;
        ColorBalanceEffect effect = new ColorBalanceEffect();
        manager.effect = effect;
        EffectQueue queue = manager.queue;
        queue.enqueue(new EffectTask(queue, effect));
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }

    /**
     * HueEffect replaces whatever effect the manager held, including one set by a different button
     * a moment earlier. manager.effect holds only one effect at a time.
     */
    private void hueEffect() {
        EffectManager manager = activity.toolHelper;
        HueEffect effect = new HueEffect();
        manager.effect = effect;
        EffectQueue queue = manager.queue;
        queue.enqueue(new EffectTask(queue, effect));
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }

    /**
     * The poster view maps to PosterizeEffect, not TwoTonePosterEffect.
     */
    private void posterEffect() {
        EffectManager manager = activity.toolHelper;
        PosterizeEffect effect = new PosterizeEffect();
        manager.effect = effect;
        EffectQueue queue = manager.queue;
        queue.enqueue(new EffectTask(queue, effect));
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }

    /**
     * Last of the class-based handlers. Adding another needs a case in onClick and a method with
     * this same sequence: assign manager.effect, enqueue an EffectTask, apply to maskBitmap and
     * show the result.
     */
    private void invertEffect() {
        EffectManager manager = activity.toolHelper;
        InvertEffect effect = new InvertEffect();
        manager.effect = effect;
        EffectQueue queue = manager.queue;
        queue.enqueue(new EffectTask(queue, effect));
        activity.overlayBitmap = activity.toolHelper.apply(EditorState.maskBitmap);
        activity.mainImage.setImageBitmap(activity.overlayBitmap);
    }


}

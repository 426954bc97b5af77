/*
 * Maps taps on effect buttons to image processing on the shared EditorState bitmaps, using the
 * Set_Background activity's public fields as working state. One group of buttons builds a new
 * EffectSource from a drawable resource and hands it to the activity's effectManager. Another
 * group puts an effect object on effectManager and queues it as an EffectTask. Both groups then
 * call effectManager.apply on EditorState.maskBitmap, keep the output in the activity's
 * effectBitmap, show it in imageView and record it as previewBitmap. The listener keeps no state
 * of its own beyond the activity reference.
 */
package app.effects.ui;

import android.view.View;

import app.effects.BlurEffect;
import app.effects.ContrastEffect;
import app.effects.EffectQueue;
import app.effects.EffectSource;
import app.effects.EffectTask;
import app.effects.GrainEffect;
import app.effects.InvertEffect;
import app.effects.NoiseEffect;
import app.effects.PosterizeEffect;
import app.effects.SepiaEffect;
import app.effects.SharpenEffect;
import app.effects.SolarizeEffect;
import app.effects.VignetteEffect;

import app.EditorState;
import app.helper.EffectHelper;

import queen.independence.photoeditor.R;
import queen.independence.photoeditor.activity.Set_Background;

/**
 * A single instance can serve every button named in the switch, because the branch is chosen only
 * from view.getId().
 */
public class BackgroundEffectClickListener implements View.OnClickListener {

    /**
     * Every branch reads or overwrites this activity's imageView, effectManager, effectSource and
     * effectBitmap fields directly, so whatever a tap leaves there is what the activity and any
     * other reader of those fields see afterwards.
     */
    public final Set_Background activity;

    /**
     * Stores the reference as given; a null activity is not rejected here and would only fail with
     * a NullPointerException on the first click that matches a case.
     */
    public BackgroundEffectClickListener(Set_Background activity) {
        this.activity = activity;
    }

    /**
     * An id that matches no case falls out of the switch without touching the view, the activity
     * fields or EditorState.
     */
    @Override
    public void onClick(View view) {
        // Each effect is applied to the mask bitmap and shown; the shared result bitmap
        // is then reset to the thumbnail.
        switch (view.getId()) {

            // Shows the thumbnail without touching effectBitmap or resultBitmap; previewBitmap
            // goes back to the thumbnail too, so no removed effect stays in it.
            case R.id.btnNone:
                activity.imageView.setBitmap(EditorState.thumbnailBitmap);
                EditorState.previewBitmap = EditorState.thumbnailBitmap;
                break;
            // Resource-backed effects follow one order: a fresh EffectSource,
            // EffectHelper.setup, setSource, then apply on maskBitmap. Applying before
            // setSource would run against the source left by the previous tap.
            case R.id.ef1:
                // A new EffectSource per tap keeps setup from filling a source that
                // effectManager still holds from an earlier effect.
                activity.effectSource = new EffectSource();
                // The activity is passed along with the drawable id; each resource case differs
                // from this one only in that id, so any change to the step sequence has to be
                // repeated in every case.
                EffectHelper.setup(activity, R.drawable.effect_1, activity.effectSource);
                activity.effectManager.setSource(activity.effectSource);
                // Each tap passes the same EditorState.maskBitmap reference, which this listener
                // never reassigns, rather than the previous tap's output; tapping ef1 then ef3
                // hands apply the mask again, not the effect_1 result.
                activity.effectBitmap = activity.effectManager.apply(EditorState.maskBitmap);
                // resultBitmap holds the effect output only long enough for the view and
                // previewBitmap to take their reference from it before it is pointed back at the
                // thumbnail.
                EditorState.resultBitmap = activity.effectBitmap;
                // The view receives the effect bitmap reference itself, so pointing resultBitmap
                // elsewhere afterwards does not change what is shown.
                activity.imageView.setBitmap(EditorState.resultBitmap);
                // previewBitmap and effectBitmap now refer to the same output, and later readers
                // of previewBitmap see it until another tap or btnNone replaces it.
                EditorState.previewBitmap = EditorState.resultBitmap;
                // After any effect branch resultBitmap equals thumbnailBitmap; btnNone is the one
                // branch that leaves resultBitmap as it was.
                EditorState.resultBitmap = EditorState.thumbnailBitmap;
                break;


            // Same steps as ef1 with effect_3; once setSource runs, the source built on an earlier
            // tap is no longer the one effectManager was last given.
            case R.id.ef3:
                activity.effectSource = new EffectSource();
                EffectHelper.setup(activity, R.drawable.effect_3, activity.effectSource);
                activity.effectManager.setSource(activity.effectSource);
                activity.effectBitmap = activity.effectManager.apply(EditorState.maskBitmap);
                EditorState.resultBitmap = activity.effectBitmap;
                activity.imageView.setBitmap(EditorState.resultBitmap);
                EditorState.previewBitmap = EditorState.resultBitmap;
                EditorState.resultBitmap = EditorState.thumbnailBitmap;
                break;
            // ef4 through ef10 repeat the ef1 steps with the matching effect_N drawable; only the
            // resource id changes.
            case R.id.ef4:
                activity.effectSource = new EffectSource();
                EffectHelper.setup(activity, R.drawable.effect_4, activity.effectSource);
                activity.effectManager.setSource(activity.effectSource);
                activity.effectBitmap = activity.effectManager.apply(EditorState.maskBitmap);
                EditorState.resultBitmap = activity.effectBitmap;
                activity.imageView.setBitmap(EditorState.resultBitmap);
                EditorState.previewBitmap = EditorState.resultBitmap;
                EditorState.resultBitmap = EditorState.thumbnailBitmap;
                break;
            case R.id.ef5:
                activity.effectSource = new EffectSource();
                EffectHelper.setup(activity, R.drawable.effect_5, activity.effectSource);
                activity.effectManager.setSource(activity.effectSource);
                activity.effectBitmap = activity.effectManager.apply(EditorState.maskBitmap);
                EditorState.resultBitmap = activity.effectBitmap;
                activity.imageView.setBitmap(EditorState.resultBitmap);
                EditorState.previewBitmap = EditorState.resultBitmap;
                EditorState.resultBitmap = EditorState.thumbnailBitmap;
                break;
            case R.id.ef6:
                activity.effectSource = new EffectSource();
                EffectHelper.setup(activity, R.drawable.effect_6, activity.effectSource);
                activity.effectManager.setSource(activity.effectSource);
                activity.effectBitmap = activity.effectManager.apply(EditorState.maskBitmap);
                EditorState.resultBitmap = activity.effectBitmap;
                activity.imageView.setBitmap(EditorState.resultBitmap);
                EditorState.previewBitmap = EditorState.resultBitmap;
                EditorState.resultBitmap = EditorState.thumbnailBitmap;
                break;
            case R.id.ef7:
                activity.effectSource = new EffectSource();
                EffectHelper.setup(activity, R.drawable.effect_7, activity.effectSource);
                activity.effectManager.setSource(activity.effectSource);
                activity.effectBitmap = activity.effectManager.apply(EditorState.maskBitmap);
                EditorState.resultBitmap = activity.effectBitmap;
                activity.imageView.setBitmap(EditorState.resultBitmap);
                EditorState.previewBitmap = EditorState.resultBitmap;
                EditorState.resultBitmap = EditorState.thumbnailBitmap;
                break;
            case R.id.ef8:
                activity.effectSource = new EffectSource();
                EffectHelper.setup(activity, R.drawable.effect_8, activity.effectSource);
                activity.effectManager.setSource(activity.effectSource);
                activity.effectBitmap = activity.effectManager.apply(EditorState.maskBitmap);
                EditorState.resultBitmap = activity.effectBitmap;
                activity.imageView.setBitmap(EditorState.resultBitmap);
                EditorState.previewBitmap = EditorState.resultBitmap;
                EditorState.resultBitmap = EditorState.thumbnailBitmap;
                break;
            case R.id.ef9:
                activity.effectSource = new EffectSource();
                EffectHelper.setup(activity, R.drawable.effect_9, activity.effectSource);
                activity.effectManager.setSource(activity.effectSource);
                activity.effectBitmap = activity.effectManager.apply(EditorState.maskBitmap);
                EditorState.resultBitmap = activity.effectBitmap;
                activity.imageView.setBitmap(EditorState.resultBitmap);
                EditorState.previewBitmap = EditorState.resultBitmap;
                EditorState.resultBitmap = EditorState.thumbnailBitmap;
                break;
            case R.id.ef10:
                activity.effectSource = new EffectSource();
                EffectHelper.setup(activity, R.drawable.effect_10, activity.effectSource);
                activity.effectManager.setSource(activity.effectSource);
                activity.effectBitmap = activity.effectManager.apply(EditorState.maskBitmap);
                EditorState.resultBitmap = activity.effectBitmap;
                activity.imageView.setBitmap(EditorState.resultBitmap);
                EditorState.previewBitmap = EditorState.resultBitmap;
                EditorState.resultBitmap = EditorState.thumbnailBitmap;
                break;


            // ef12 onward still follow the same steps, and in every resource case the drawable
            // number matches the number in the button id.
            case R.id.ef12:
                activity.effectSource = new EffectSource();
                EffectHelper.setup(activity, R.drawable.effect_12, activity.effectSource);
                activity.effectManager.setSource(activity.effectSource);
                activity.effectBitmap = activity.effectManager.apply(EditorState.maskBitmap);
                EditorState.resultBitmap = activity.effectBitmap;
                activity.imageView.setBitmap(EditorState.resultBitmap);
                EditorState.previewBitmap = EditorState.resultBitmap;
                EditorState.resultBitmap = EditorState.thumbnailBitmap;
                break;
            case R.id.ef16:
                activity.effectSource = new EffectSource();
                EffectHelper.setup(activity, R.drawable.effect_16, activity.effectSource);
                activity.effectManager.setSource(activity.effectSource);
                activity.effectBitmap = activity.effectManager.apply(EditorState.maskBitmap);
                EditorState.resultBitmap = activity.effectBitmap;
                activity.imageView.setBitmap(EditorState.resultBitmap);
                EditorState.previewBitmap = EditorState.resultBitmap;
                EditorState.resultBitmap = EditorState.thumbnailBitmap;
                break;
            case R.id.ef21:
                activity.effectSource = new EffectSource();
                EffectHelper.setup(activity, R.drawable.effect_21, activity.effectSource);
                activity.effectManager.setSource(activity.effectSource);
                activity.effectBitmap = activity.effectManager.apply(EditorState.maskBitmap);
                EditorState.resultBitmap = activity.effectBitmap;
                activity.imageView.setBitmap(EditorState.resultBitmap);
                EditorState.previewBitmap = EditorState.resultBitmap;

                EditorState.resultBitmap = EditorState.thumbnailBitmap;
                break;
            case R.id.ef26:
                activity.effectSource = new EffectSource();
                EffectHelper.setup(activity, R.drawable.effect_26, activity.effectSource);
                activity.effectManager.setSource(activity.effectSource);
                activity.effectBitmap = activity.effectManager.apply(EditorState.maskBitmap);
                EditorState.resultBitmap = activity.effectBitmap;
                activity.imageView.setBitmap(EditorState.resultBitmap);
                EditorState.previewBitmap = EditorState.resultBitmap;

                EditorState.resultBitmap = EditorState.thumbnailBitmap;
                break;
            case R.id.ef29:
                activity.effectSource = new EffectSource();
                EffectHelper.setup(activity, R.drawable.effect_29, activity.effectSource);
                activity.effectManager.setSource(activity.effectSource);
                activity.effectBitmap = activity.effectManager.apply(EditorState.maskBitmap);
                EditorState.resultBitmap = activity.effectBitmap;
                activity.imageView.setBitmap(EditorState.resultBitmap);
                EditorState.previewBitmap = EditorState.resultBitmap;
                EditorState.resultBitmap = EditorState.thumbnailBitmap;
                break;
            // Last resource-backed case; the filter cases below reuse the same output steps but
            // skip EffectHelper and setSource.
            case R.id.ef31:
                activity.effectSource = new EffectSource();
                EffectHelper.setup(activity, R.drawable.effect_31, activity.effectSource);
                activity.effectManager.setSource(activity.effectSource);
                activity.effectBitmap = activity.effectManager.apply(EditorState.maskBitmap);
                EditorState.resultBitmap = activity.effectBitmap;
                activity.imageView.setBitmap(EditorState.resultBitmap);
                EditorState.previewBitmap = EditorState.resultBitmap;
                EditorState.resultBitmap = EditorState.thumbnailBitmap;
                break;


            // Filter effects take a different path: the effect is set on effectManager and queued
            // as an EffectTask before apply. Both steps come first so apply sees this
            // effect; effectSource is left as the last resource-backed choice.
            case R.id.ef4A: {
                // Each filter case sits in its own braces so the locals effect and queue can be
                // declared again in every case; without them the whole switch body is one scope
                // and the repeated declarations would not compile.
                ContrastEffect effect = new ContrastEffect();
                // Assigned before enqueueing so that effectManager.effect and the newest queued
                // task refer to the same ContrastEffect instance.
                activity.effectManager.effect = effect;
                EffectQueue queue = activity.effectManager.queue;
                // EffectTask is built with the queue it is added to; each tap adds one task and
                // this listener removes none, so after ef4A then ef3A two enqueue calls have been
                // made, contrast first, while effectManager.effect holds only the SharpenEffect.
                queue.enqueue(new EffectTask(queue, effect));
                // Filters get the same mask input as the resource path, so they too start from the
                // mask reference each time and not from the preview currently shown.
                activity.effectBitmap = activity.effectManager.apply(EditorState.maskBitmap);
                EditorState.resultBitmap = activity.effectBitmap;
                activity.imageView.setBitmap(EditorState.resultBitmap);
                EditorState.previewBitmap = EditorState.resultBitmap;
                EditorState.resultBitmap = EditorState.thumbnailBitmap;
                break;
            }

            case R.id.ef3A: {
                // From here to ef21B each case repeats the ef4A steps with a different effect
                // class, so edits to the sequence must be made in all of them.
                SharpenEffect effect = new SharpenEffect();
                activity.effectManager.effect = effect;
                EffectQueue queue = activity.effectManager.queue;
                queue.enqueue(new EffectTask(queue, effect));
                activity.effectBitmap = activity.effectManager.apply(EditorState.maskBitmap);
                EditorState.resultBitmap = activity.effectBitmap;
                activity.imageView.setBitmap(EditorState.resultBitmap);
                EditorState.previewBitmap = EditorState.resultBitmap;
                EditorState.resultBitmap = EditorState.thumbnailBitmap;
                break;
            }

            case R.id.ef17A: {
                // Built with the no-argument constructor, like every filter here, so its settings
                // are whatever that constructor sets; nothing in this listener adjusts them.
                BlurEffect effect = new BlurEffect();
                activity.effectManager.effect = effect;
                EffectQueue queue = activity.effectManager.queue;
                queue.enqueue(new EffectTask(queue, effect));
                activity.effectBitmap = activity.effectManager.apply(EditorState.maskBitmap);
                EditorState.resultBitmap = activity.effectBitmap;
                activity.imageView.setBitmap(EditorState.resultBitmap);
                EditorState.previewBitmap = EditorState.resultBitmap;
                EditorState.resultBitmap = EditorState.thumbnailBitmap;
                break;
            }
            case R.id.ef1A: {
                GrainEffect effect = new GrainEffect();
                activity.effectManager.effect = effect;
                EffectQueue queue = activity.effectManager.queue;
                queue.enqueue(new EffectTask(queue, effect));
                activity.effectBitmap = activity.effectManager.apply(EditorState.maskBitmap);
                EditorState.resultBitmap = activity.effectBitmap;
                activity.imageView.setBitmap(EditorState.resultBitmap);
                EditorState.previewBitmap = EditorState.resultBitmap;
                EditorState.resultBitmap = EditorState.thumbnailBitmap;
                break;
            }

            case R.id.ef10A: {
                VignetteEffect effect = new VignetteEffect();
                activity.effectManager.effect = effect;
                EffectQueue queue = activity.effectManager.queue;
                queue.enqueue(new EffectTask(queue, effect));
                activity.effectBitmap = activity.effectManager.apply(EditorState.maskBitmap);
                EditorState.resultBitmap = activity.effectBitmap;
                activity.imageView.setBitmap(EditorState.resultBitmap);
                EditorState.previewBitmap = EditorState.resultBitmap;
                EditorState.resultBitmap = EditorState.thumbnailBitmap;
                break;
            }
            case R.id.ef16A: {
                NoiseEffect effect = new NoiseEffect();
                activity.effectManager.effect = effect;
                EffectQueue queue = activity.effectManager.queue;
                queue.enqueue(new EffectTask(queue, effect));
                activity.effectBitmap = activity.effectManager.apply(EditorState.maskBitmap);
                EditorState.resultBitmap = activity.effectBitmap;
                activity.imageView.setBitmap(EditorState.resultBitmap);
                EditorState.previewBitmap = EditorState.resultBitmap;
                EditorState.resultBitmap = EditorState.thumbnailBitmap;
                break;
            }
            case R.id.ef21A: {
                SepiaEffect effect = new SepiaEffect();
                activity.effectManager.effect = effect;
                EffectQueue queue = activity.effectManager.queue;
                queue.enqueue(new EffectTask(queue, effect));
                activity.effectBitmap = activity.effectManager.apply(EditorState.maskBitmap);
                EditorState.resultBitmap = activity.effectBitmap;
                activity.imageView.setBitmap(EditorState.resultBitmap);
                EditorState.previewBitmap = EditorState.resultBitmap;
                EditorState.resultBitmap = EditorState.thumbnailBitmap;
                break;
            }
            case R.id.ef26A: {
                // ef26A builds the same GrainEffect class as ef1A, so these two buttons run the
                // same filter on the mask.
                GrainEffect effect = new GrainEffect();
                activity.effectManager.effect = effect;
                EffectQueue queue = activity.effectManager.queue;
                queue.enqueue(new EffectTask(queue, effect));
                activity.effectBitmap = activity.effectManager.apply(EditorState.maskBitmap);
                EditorState.resultBitmap = activity.effectBitmap;
                activity.imageView.setBitmap(EditorState.resultBitmap);
                EditorState.previewBitmap = EditorState.resultBitmap;
                EditorState.resultBitmap = EditorState.thumbnailBitmap;
                break;
            }
            case R.id.ef29A: {
                SolarizeEffect effect = new SolarizeEffect();
                activity.effectManager.effect = effect;
                EffectQueue queue = activity.effectManager.queue;
                queue.enqueue(new EffectTask(queue, effect));
                activity.effectBitmap = activity.effectManager.apply(EditorState.maskBitmap);
                EditorState.resultBitmap = activity.effectBitmap;
                activity.imageView.setBitmap(EditorState.resultBitmap);
                EditorState.previewBitmap = EditorState.resultBitmap;
                EditorState.resultBitmap = EditorState.thumbnailBitmap;
                break;
            }
            case R.id.ef31A: {
                PosterizeEffect effect = new PosterizeEffect();
                activity.effectManager.effect = effect;
                EffectQueue queue = activity.effectManager.queue;
                queue.enqueue(new EffectTask(queue, effect));
                activity.effectBitmap = activity.effectManager.apply(EditorState.maskBitmap);
                EditorState.resultBitmap = activity.effectBitmap;
                activity.imageView.setBitmap(EditorState.resultBitmap);
                EditorState.previewBitmap = EditorState.resultBitmap;
                EditorState.resultBitmap = EditorState.thumbnailBitmap;
                break;
            }
            case R.id.ef21B: {
                // Last filter case; effectManager.effect keeps pointing at this InvertEffect until
                // another filter tap replaces it, since no resource case here assigns
                // effectManager.effect.
                InvertEffect effect = new InvertEffect();
                activity.effectManager.effect = effect;
                EffectQueue queue = activity.effectManager.queue;
                queue.enqueue(new EffectTask(queue, effect));
                activity.effectBitmap = activity.effectManager.apply(EditorState.maskBitmap);
                EditorState.resultBitmap = activity.effectBitmap;
                activity.imageView.setBitmap(EditorState.resultBitmap);
                EditorState.previewBitmap = EditorState.resultBitmap;
                EditorState.resultBitmap = EditorState.thumbnailBitmap;
                break;
            }

        }
    }
}

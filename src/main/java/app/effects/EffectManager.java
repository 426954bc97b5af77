package app.effects;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Holds a screen's current effect and applies it. The effect is set directly, through setSource,
 * or by an EffectTask on queue; apply always filters the bitmap it is given, so effects applied
 * one after another to the same bitmap replace each other instead of stacking.
 */
public class EffectManager {
    /**
     * The effect apply uses; one must be set or queued before the first apply.
     */
    public Effect effect;
    public final EffectQueue queue = new EffectQueue(this);

    /**
     * The screens pass themselves; the work is done on the CPU and needs nothing from the context.
     */
    public EffectManager(Context context) {
    }

    /**
     * Makes the drawable-backed source the current effect.
     */
    public void setSource(EffectSource source) {
        // Replaces any current effect. Tasks still queued run at the next apply and overwrite it.
        effect = source;
    }

    /**
     * Runs the queued tasks, then returns a new bitmap holding the current effect applied to
     * input; input itself is not changed.
     */
    public Bitmap apply(Bitmap input) {
        // Tasks run in the order they were enqueued, so the last one decides the effect.
        for (EffectTask task : queue.tasks) {
            task.run();
        }
        // Emptied after running, so each task runs once.
        queue.tasks.clear();
        // effect must be non-null by now, from setSource, a direct set or a task.
        return effect.apply(input);
    }
}

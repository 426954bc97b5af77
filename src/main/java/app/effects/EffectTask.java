package app.effects;

/**
 * Installs one effect on the manager of the queue it is enqueued on, when that queue is run.
 */
public class EffectTask {
    public final EffectQueue queue;
    public final Effect effect;

    public EffectTask(EffectQueue queue, Effect effect) {
        this.queue = queue;
        this.effect = effect;
    }

    /**
     * Makes effect the manager's current effect.
     */
    public void run() {
        // Only installs the effect; applying it is left to EffectManager.apply.
        queue.manager.effect = effect;
    }
}

package app.effects;

import java.util.ArrayList;
import java.util.List;

/**
 * The tasks waiting to install their effect on manager. They do not run when enqueued:
 * EffectManager.apply runs them in the order they came, then empties the queue.
 */
public class EffectQueue {
    public final EffectManager manager;
    /**
     * Public so EffectManager.apply can run and clear it directly.
     */
    public final List<EffectTask> tasks = new ArrayList<>();

    public EffectQueue(EffectManager manager) {
        this.manager = manager;
    }

    public void enqueue(EffectTask task) {
        // There is no duplicate check; a task added twice runs twice.
        tasks.add(task);
    }
}

package unnamed;

import java.util.List;

/**
 * Holds tasks until the bookmark model has loaded; setReady runs them in order and lets later
 * tasks run at once.
 */
final class ReadyQueue {
    boolean ready;
    final RunnableList pending = new RunnableList();

    void setReady() {
        if (ready) {
            return;
        }
        ready = true;
        List runnables = pending.runnables;
        pending.runnables = null;
        if (runnables != null) {
            for (Object runnable : runnables) {
                ((Runnable) runnable).run();
            }
        }
    }
}

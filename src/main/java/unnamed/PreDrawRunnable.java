/*
 * When run, calls expire on the task that owns its PreDrawScheduler.
 */
package unnamed;

final class PreDrawRunnable implements Runnable {
    final PreDrawScheduler owner;

    PreDrawRunnable(PreDrawScheduler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.owner.expire();
    }
}

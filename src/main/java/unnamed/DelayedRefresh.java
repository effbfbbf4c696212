/*
 * Posted with a delay, it re-enters the section's refresh scheduling, which may post it again.
 */
package unnamed;

final class DelayedRefresh implements Runnable {
    final CategorySpinnerSection outer;

    DelayedRefresh(CategorySpinnerSection outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.scheduleRefresh();
    }
}

/*
 * Deferred tab selection for onPendingAction: when run, it selects the event's target tab unless
 * that tab was closed after the event arrived.
 */
package unnamed;

final class PendingLoadRunnable implements Runnable {
  final BrowserEventHandler owner;
  final PendingActionEvent event;

  PendingLoadRunnable(BrowserEventHandler owner, PendingActionEvent event) {
    this.owner = owner;
    this.event = event;
  }

  @Override
  public final void run() {
    if (!event.target.isClosed()) {
      owner.activity.tabManager.selectTab(event.target);
    }
  }
}

/*
 * Finishes a session restore by showing an empty omnibar, collapsing it and clearing the
 * pendingRestore flag that onSessionRestore set.
 */
package unnamed;

final class PendingActionRunnable implements Runnable {
  final BrowserEventHandler owner;

  PendingActionRunnable(BrowserEventHandler owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.activity.omniBar.display("", true, true, null);
    owner.activity.actionBar.setOmniExpanded(false);
    owner.activity.pendingRestore = false;
  }
}

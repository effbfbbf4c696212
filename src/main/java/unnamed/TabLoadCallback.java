/*
 * Marks a pending tab-load overlay in the dimmer; firing it has no effect.
 */
package unnamed;

final class TabLoadCallback implements ActionCallback {
  final BrowserEventHandler owner;

  TabLoadCallback(BrowserEventHandler owner) {
    this.owner = owner;
  }

  @Override
  public final void onAction() {
  }
}

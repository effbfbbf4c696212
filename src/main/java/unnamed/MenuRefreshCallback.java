/*
 * Action callback that refreshes the activity's toolbar each time it fires.
 */
package unnamed;

final class MenuRefreshCallback implements ActionCallback {
  final BrowserActivity activity;

  MenuRefreshCallback(BrowserActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onAction() {
    activity.updateToolbar();
  }
}

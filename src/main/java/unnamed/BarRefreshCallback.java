/*
 * Action callback that hides the activity's overlays each time it fires.
 */
package unnamed;

final class BarRefreshCallback implements ActionCallback {
  final BrowserActivity activity;

  BarRefreshCallback(BrowserActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onAction() {
    activity.hideOverlays();
  }
}

/*
 * Drives the pull spinner from pull gestures. Pull and release both lay the spinner out below the
 * top toolbar, over the content area's height, and move it to display state 2, unless it is
 * already in that state. Cancel cancels the spinner. The spinner is fetched once in the
 * constructor and reused.
 */
package unnamed;

import com.opera.android.custom_views.PullSpinner;

final class PullSpinnerListener implements PullSpinnerCallback {
  final BrowserActivity activity;
  private final PullSpinner spinner;

  public PullSpinnerListener(BrowserActivity activity) {
    this.activity = activity;
    this.spinner = activity.getPullSpinner();
  }

  private void updateSpinner() {
    boolean isActive = spinner.getDisplayState() == 2;
    if (!isActive) {
      PullSpinner spinner = this.spinner;
      int topMargin = activity.topToolbarContainer.getHeight();
      int height = activity.getContentContainer().getHeight();
      spinner.updateLayout(Gravity.DEFAULT, topMargin, height);
      this.spinner.setTargetState(2);
    }
  }

  @Override
  public final void onPull() {
    updateSpinner();
  }

  @Override
  public final void onRelease() {
    updateSpinner();
  }

  @Override
  public final void onCancel() {
    spinner.cancel();
  }
}

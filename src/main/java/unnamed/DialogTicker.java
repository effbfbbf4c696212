/*
 * Shows a ProgressDialog while progress ticks, and the dialog's existence is the running state.
 * start must create the dialog before super.start runs the first tick, because that tick checks
 * isRunning. cancel dismisses the dialog and then removes the pending tick.
 */
package unnamed;

import android.app.Activity;

public final class DialogTicker extends ProgressTicker {
  private ProgressDialog dialog;
  private final Activity activity;

  public DialogTicker(Activity activity) {
    this.activity = activity;
  }

  @Override public final void cancel() {
    if (this.isRunning()) {
      this.dialog.dismiss();
      this.dialog = null;
    }

    super.cancel();
  }

  /**
   * initialValue becomes the dialog's maximum, not a starting progress.
   */
  @Override public final void start(int initialValue) {
    this.dialog = new ProgressDialog(activity, initialValue);
    dialog.show();

    super.start(initialValue);
  }

  @Override public final void onProgress(int value) {
    this.dialog.updateProgress(value);
  }

  @Override public final boolean isRunning() {
    return this.dialog != null;
  }
}

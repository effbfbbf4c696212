/*
 * A dialog the user cannot cancel, with a progress bar and a percentage text. The views are only
 * found in onCreate, so updateProgress works only after the dialog has been shown.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.opera.android.custom_views.ProgressBar;

final class ProgressDialog extends Dialog {
  private ProgressBar progressBar;
  private TextView messageView;
  /**
   * The divisor that turns a raw value into a fraction and a percentage.
   */
  private final int maxProgress;

  public ProgressDialog(Context context, int maxProgress) {
    super(context, UiUtils.dialogTheme);
    this.maxProgress = maxProgress;

    setCanceledOnTouchOutside(false);
    setCancelable(false);
  }

  final void updateProgress(int value) {
    // Fraction and percentage both come from maxProgress: a value of 30 with a maximum of 120 sets
    // the bar to 0.25 and shows 30*100/120 = 25 through integer division.
    progressBar.setProgress(value / (float)maxProgress, false);
    String titleValue = getContext().getResources().getString(ResourceIds.progressPercentFormat,
        Integer.valueOf(value * 100 / maxProgress));
    messageView.setText(titleValue);
  }

  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Context context = getContext();
    Resources resources = context.getResources();

    LayoutInflater layoutInflater = LayoutInflater.from(context);
    View view = layoutInflater.inflate(ResourceIds.progressDialogLayout, null);

    progressBar = (ProgressBar) view.findViewById(IdRes.progressBar);

    progressBar.setColors(resources.getColor(UiUtils.progressBarColor),
        resources.getColor(UiUtils.progressTrackColor));
    ProgressBar bar = progressBar;
    // Turns showComplete on once and redraws only if the bar is already full, since otherwise
    // nothing on screen changes.
    if (!bar.showComplete) {
      bar.showComplete = true;
      if (bar.progress >= 1.0F) {
        bar.invalidate();
      }
    }

    messageView = (TextView) view.findViewById(IdRes.progressText);

    setContentView(view);

    // Starts the text at 0% so it is never blank.
    updateProgress(0);
  }
}

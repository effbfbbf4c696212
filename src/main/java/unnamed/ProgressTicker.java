/*
 * Base class for progress reporters. A TickerRunnable reports progress through onProgress and
 * reposts itself on the handler for as long as isRunning is true. start runs the first tick at
 * once, and cancel removes the tick that is waiting.
 */
package unnamed;

import android.os.Handler;

public abstract class ProgressTicker {
  /**
   * Bound to the Looper of the thread that builds the ticker, so ticks run on that thread.
   */
  final Handler handler = new Handler();
  private final Runnable ticker = new TickerRunnable(this);

  public void cancel() {
    handler.removeCallbacks(this.ticker);
  }

  /**
   * initialValue is not used here; subclasses read it before calling super.
   */
  public void start(int initialValue) {
    final Runnable ticker = this.ticker;
    ticker.run();
  }

  public abstract void onProgress(int value);

  public abstract boolean isRunning();
}

package unnamed;

// Reports the progress once a second for as long as the owner is running.
final class TickerRunnable implements Runnable {
  final ProgressTicker owner;
  TickerRunnable(ProgressTicker owner) {
    this.owner = owner;
  }

  @Override public final void run() {
    if (owner.isRunning()) {
      owner.onProgress(ProgressSource.getProgress());

      // Reposting only while running means a false isRunning ends the chain.
      owner.handler.postDelayed(this, 1000L);
    }
  }
}

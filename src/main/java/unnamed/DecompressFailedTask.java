/*
 * Marks decompression as failed and, once the welcome view exists, switches the screen to its
 * final error state.
 */
package unnamed;

final class DecompressFailedTask implements Runnable {

    final WelcomeFragment welcome;

    DecompressFailedTask(WelcomeFragment welcome) {
        this.welcome = welcome;
    }

    @Override
    public final void run() {
        // The flag is saved with the instance state and checked in onCreateView, so a view created
        // later still shows the final state.
        welcome.decompressFailed = true;
        if (welcome.waveView != null) {
            welcome.showFinalState();
        }
    }

}

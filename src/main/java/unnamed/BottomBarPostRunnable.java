package unnamed;

import com.opera.android.bar.BottomNavigationBar;

/** Shows the bottom navigation bar; posted to the bar. */
final class BottomBarPostRunnable implements Runnable {
    /** Event handler that owns this instance. */
    final BottomBarEventHandler owner;

    /**
     * Creates the runnable.
     *
     * @param owner bottom bar event handler that owns it.
     */
    BottomBarPostRunnable(BottomBarEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Always shows the bar. onThemeEvent posts this only when the bar was not suppressed.
        BottomNavigationBar.setBarVisible(owner.bar, true);
    }
}

package unnamed;

/**
 * Tracks the tabs that play media (TabLoadState), so the headset button can pause and resume them.
 */
public interface TabEventListener {
    /** The headset button: pauses the playing tabs, or resumes those it paused last. */
    void updateLoadingTabs();

    void startLoading(Tab tab);

    void stopLoading(Tab tab);
}

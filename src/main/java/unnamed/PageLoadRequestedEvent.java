package unnamed;

/**
 * Posted while a tab loads: its load status (LoadStatus) and progress from 0 to 1.
 */
public final class PageLoadRequestedEvent {
    public final Tab tab;
    public final int splashState;
    public final float splashProgress;

    public PageLoadRequestedEvent(Tab tab, int splashState, float splashProgress) {
        this.tab = tab;
        this.splashState = splashState;
        this.splashProgress = splashProgress;
    }
}

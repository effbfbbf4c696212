package unnamed;

/**
 * Posted when the load status of a tab changes (LoadStatus).
 */
public final class TabModeChangedEvent {
    public final Tab tab;
    public final int status;

    public TabModeChangedEvent(Tab tab, int status) {
        this.tab = tab;
        this.status = status;
    }
}

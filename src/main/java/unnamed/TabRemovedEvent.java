package unnamed;

/**
 * Posted when a tab was closed and destroyed.
 */
public final class TabRemovedEvent {
    public final Tab tab;

    public TabRemovedEvent(Tab tab) {
        this.tab = tab;
    }
}

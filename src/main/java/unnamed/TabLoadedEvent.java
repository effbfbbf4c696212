package unnamed;

/**
 * Posted when a tab finished loading its page.
 */
public final class TabLoadedEvent {
    public final Tab tab;

    public TabLoadedEvent(Tab tab) {
        this.tab = tab;
    }
}

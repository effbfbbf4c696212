package unnamed;

/**
 * Posted when a tab is added to or removed from the browser.
 */
public final class ItemChangedEvent {
    public final Tab tab;
    public final boolean added;

    public ItemChangedEvent(Tab tab, boolean added) {
        this.tab = tab;
        this.added = added;
    }
}

package unnamed;

/**
 * Posted when the page a tab shows gets a new id (another page was loaded in it).
 */
public final class ItemIdChangedEvent {
    public final Tab tab;
    public final String id;

    public ItemIdChangedEvent(Tab tab, String id) {
        this.tab = tab;
        this.id = id;
    }
}

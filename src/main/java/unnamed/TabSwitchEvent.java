package unnamed;

/**
 * Posted when a tab was added to the list: tab is the new one, placed after parent (null at the end).
 */
public final class TabSwitchEvent {
    public final Tab tab;
    public final Tab parent;

    public TabSwitchEvent(Tab tab, Tab parent) {
        this.tab = tab;
        this.parent = parent;
    }
}

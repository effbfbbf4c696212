package unnamed;

/**
 * Posted when the current tab changed: the tab and its position in the list.
 */
public final class TabSwitchedEvent {
    public final Tab tab;
    public final int position;

    public TabSwitchedEvent(Tab tab, int position) {
        this.tab = tab;
        this.position = position;
    }
}

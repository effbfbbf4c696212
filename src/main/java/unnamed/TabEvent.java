package unnamed;

/**
 * Posted when another tab becomes the active one; the bars update their buttons for it.
 */
public final class TabEvent {
    public final Tab tab;

    public TabEvent(Tab tab) {
        this.tab = tab;
    }
}

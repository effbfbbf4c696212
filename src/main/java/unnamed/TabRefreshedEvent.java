package unnamed;

/**
 * Posted after a tab has taken a new current history entry.
 */
public final class TabRefreshedEvent {
    public final Tab tab;

    public TabRefreshedEvent(Tab tab) {
        this.tab = tab;
    }
}

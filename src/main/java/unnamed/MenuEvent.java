package unnamed;

/**
 * Posted by a menu panel (the search engine menu) to ask for itself to be closed; type is a
 * MenuEventType.
 */
public final class MenuEvent {
    public final int type;

    public MenuEvent(int type) {
        this.type = type;
    }
}

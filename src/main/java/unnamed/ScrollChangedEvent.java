package unnamed;

/**
 * Posted when a page view scrolled vertically: its new offset, the change and whether the user
 * moved it.
 */
public final class ScrollChangedEvent {
    public final int offset;
    public final int delta;
    public final boolean userScroll;

    private ScrollChangedEvent(int offset, int delta, boolean userScroll) {
        this.offset = offset;
        this.delta = delta;
        this.userScroll = userScroll;
    }

    public static ScrollChangedEvent create(int offset, int delta, boolean userScroll) {
        return new ScrollChangedEvent(offset, delta, userScroll);
    }
}

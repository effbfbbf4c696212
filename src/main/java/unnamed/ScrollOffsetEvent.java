package unnamed;

/**
 * Posted when a resize moved the page: its new vertical scroll offset.
 */
public final class ScrollOffsetEvent {
    public final int offset;

    public ScrollOffsetEvent(int offset) {
        this.offset = offset;
    }
}

package unnamed;

/**
 * What a DrawableTouchTextView's drawables act for: the item id and the listener told of taps.
 */
public final class TouchTarget {
    public final int id;
    public final Object listener;

    public TouchTarget(int id, Object listener) {
        this.id = id;
        this.listener = listener;
    }
}

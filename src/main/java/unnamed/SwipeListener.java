/*
 * Receives edge-swipe results: onSwipe with true for the top edge and false for the bottom, or a
 * reset.
 */
package unnamed;

public interface SwipeListener {
    void onSwipeReset();

    void onSwipe(boolean paramBoolean);
}

/*
 * Codes count from 1 to 6, none of them 0; the private constructor keeps the class a holder of
 * constants only.
 */
package unnamed;

/**
 * Codes FavoriteItem observers receive.
 */
public final class ItemEvent {
    public static final int STATE_CHANGED = 1;
    public static final int TITLE_CHANGED = 2;
    public static final int FOCUS_CHANGED = 3;
    public static final int CHILD_ADDED = 4;
    public static final int CHILD_REMOVED = 5;
    public static final int MOVED = 6;

    private ItemEvent() {
    }
}

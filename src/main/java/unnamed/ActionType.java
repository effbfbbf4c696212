package unnamed;

/**
 * Direction of a history step (ScrollOffset): back or forward.
 */
public final class ActionType {
    public static final int BACK = 1;
    public static final int FORWARD = 2;

    private ActionType() {
    }
}

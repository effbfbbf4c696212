package unnamed;

/**
 * What a MenuEvent asks of the menu shown.
 */
public final class MenuEventType {
    public static final int CLOSE = 1;

    private MenuEventType() {
    }
}

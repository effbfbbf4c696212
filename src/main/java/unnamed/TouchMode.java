package unnamed;

/**
 * What a touch on the tab switcher does: not yet decided (PENDING), scroll the tabs sideways or
 * drag one tab up or down.
 */
public final class TouchMode {
    public static final int PENDING = 1;
    public static final int SCROLL = 2;
    public static final int DRAG = 3;

    private TouchMode() {
    }
}

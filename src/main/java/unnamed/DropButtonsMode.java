package unnamed;

/**
 * Looks of the drop buttons (DragAreaDropButtons.setMode): idle, or shown for a drag in progress.
 */
public final class DropButtonsMode {
    public static final int DEFAULT = 0;
    public static final int ACTIVE = 1;

    private DropButtonsMode() {
    }
}

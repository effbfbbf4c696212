package unnamed;

/**
 * Posted when what the browser shows changes kind (TabKind).
 */
public final class ModeChangedEvent {
    public final int previousMode;
    public final int mode;

    public ModeChangedEvent(int previousMode, int mode) {
        this.previousMode = previousMode;
        this.mode = mode;
    }
}

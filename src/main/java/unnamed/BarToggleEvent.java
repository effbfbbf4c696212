package unnamed;

/**
 * Posted when the bars are shown or hidden.
 */
public final class BarToggleEvent {
    public final boolean visible;

    public BarToggleEvent(boolean visible) {
        this.visible = visible;
    }
}

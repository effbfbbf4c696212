package unnamed;

/**
 * Posted by a tab when a history entry becomes current, so the bars and the pull spinner refresh.
 */
public class StateChangedEvent {
    public final Tab tab;
    public final boolean captureIcon;

    public StateChangedEvent(Tab tab, boolean captureIcon) {
        this.tab = tab;
        this.captureIcon = captureIcon;
    }
}

package unnamed;

/**
 * Asks for a switch from source to target once source is ready.
 */
public final class PendingActionEvent {
    public final Tab source;
    public final Tab target;

    public PendingActionEvent(Tab source, Tab target) {
        this.source = source;
        this.target = target;
    }
}

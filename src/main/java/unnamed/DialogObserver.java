package unnamed;

/**
 * Watches an AppDialog and is told of its events.
 */
public abstract class DialogObserver {
    public abstract void onDialogEvent(AppDialog dialog);
}

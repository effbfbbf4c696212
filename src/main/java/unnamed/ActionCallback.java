package unnamed;

/**
 * A dim request of the activity that is told when the user taps the dimmed area.
 */
public interface ActionCallback {
    void onAction();
}

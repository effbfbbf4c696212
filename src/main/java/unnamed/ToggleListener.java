package unnamed;

/**
 * Told when a toggle item was tapped, with the state it is to take.
 */
public interface ToggleListener {
    void onToggle(ToggleItem item, boolean checked);
}

package unnamed;

/**
 * Told when the state it listens to changed.
 */
public interface ChangeListener {
    void onChanged();
}

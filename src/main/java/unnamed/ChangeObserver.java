package unnamed;

/**
 * Told when the data it watches changed.
 */
public abstract class ChangeObserver {
    public abstract void onChanged();
}

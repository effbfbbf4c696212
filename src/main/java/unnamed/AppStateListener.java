package unnamed;

/**
 * Told when the app state (its flags, such as whether the attribution tracker is on) changes.
 */
public abstract class AppStateListener {
    public abstract void onStateChanged();
}

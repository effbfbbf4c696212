package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * App state the native side shares: flags from the server configuration and whether the
 * attribution tracker is on. Listeners hear of each change. Until the native side sets anything,
 * no flag is set and the tracker is off.
 */
public final class AppState {
    private final List<AppStateListener> listeners = new ArrayList<AppStateListener>();
    private int flags;
    private boolean adxEnabled;

    public final void addListener(AppStateListener listener) {
        this.listeners.add(listener);
    }

    /**
     * Whether flag number bit (0 for the lowest) is set.
     */
    public final boolean hasFlag(int bit) {
        return (this.flags & (1 << bit)) != 0;
    }

    public final boolean isAdxEnabled() {
        return this.adxEnabled;
    }

    /**
     * Takes new state from the native side and tells every listener.
     */
    public final void update(int newFlags, boolean newAdxEnabled) {
        this.flags = newFlags;
        this.adxEnabled = newAdxEnabled;
        for (AppStateListener listener : new ArrayList<AppStateListener>(this.listeners)) {
            listener.onStateChanged();
        }
    }
}

package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the memory-pressure listeners and passes trim requests on to them.
 */
public final class CallbackRegistry {
    private static final CallbackRegistry instance = new CallbackRegistry();
    private final List listeners = new ArrayList();

    private CallbackRegistry() {
    }

    public static CallbackRegistry getInstance() {
        return instance;
    }

    public final void register(NotificationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void unregister(NotificationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Takes an onTrimMemory level. Levels of 20 (UI hidden) and above come while the app is in the
     * background.
     */
    public final void trim(int level) {
        Priority priority = Priority.forTrimLevel(level);
        boolean foreground = level < 20;
        boolean critical = priority == Priority.CRITICAL;
        for (Object listener : new ArrayList(listeners)) {
            ((NotificationListener) listener).onMemoryPressure(priority, foreground, critical);
        }
    }
}

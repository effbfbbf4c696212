package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The process's handler of uncaught exceptions: it tells its listeners, then hands the exception
 * to the handler that was installed before it (which ends the process).
 */
public final class CrashListenerRegistry implements Thread.UncaughtExceptionHandler {
    private static CrashListenerRegistry instance;

    public final List<CrashListener> listeners = new CopyOnWriteArrayList<CrashListener>();
    private final Thread.UncaughtExceptionHandler previous;

    private CrashListenerRegistry(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    /** Installs the registry as the default handler, once, and returns it. */
    public static synchronized CrashListenerRegistry install() {
        if (instance == null) {
            instance = new CrashListenerRegistry(Thread.getDefaultUncaughtExceptionHandler());
            Thread.setDefaultUncaughtExceptionHandler(instance);
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        for (CrashListener listener : listeners) {
            try {
                listener.onCrash(thread, throwable);
            } catch (Throwable ignored) {
                // the next listener and the previous handler still get the exception
            }
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}

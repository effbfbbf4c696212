package unnamed;

/**
 * Told about an exception that no code caught, before the process ends.
 */
public interface CrashListener {
    void onCrash(Thread thread, Throwable throwable);
}

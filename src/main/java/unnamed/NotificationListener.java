package unnamed;

/**
 * Told by CallbackRegistry when the system asks the app to trim memory.
 */
public interface NotificationListener {
    void onMemoryPressure(Priority priority, boolean foreground, boolean critical);
}

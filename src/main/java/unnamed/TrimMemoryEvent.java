package unnamed;

/**
 * Posted when the system asks the app to free memory.
 */
public final class TrimMemoryEvent {
}

package unnamed;

/**
 * Posted when memory runs low.
 */
public final class MemoryPressureEvent {
}

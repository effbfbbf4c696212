package unnamed;

/**
 * Posted when a speed dial folder screen (EntryFragment) is detached.
 */
public final class EntryDetachedEvent {
}

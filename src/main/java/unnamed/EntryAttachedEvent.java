package unnamed;

/**
 * Posted when a speed dial folder screen (EntryFragment) is attached.
 */
public final class EntryAttachedEvent {
}

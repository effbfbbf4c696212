package unnamed;

/**
 * Posted when push content may be fetched again.
 */
public final class PushReadyEvent {
}

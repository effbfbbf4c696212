package unnamed;

/**
 * Keys for handler groups used by deferUntil and flushChannel.
 */
public enum EventChannel {
    Main
}

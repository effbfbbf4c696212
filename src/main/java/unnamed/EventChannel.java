package unnamed;

/**
 * Keys for handler groups used by subscribe and flushChannel.
 */
public enum EventChannel {
    Main
}

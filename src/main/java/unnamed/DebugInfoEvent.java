package unnamed;

/**
 * Asks for debug information to be shown.
 */
public final class DebugInfoEvent {
}

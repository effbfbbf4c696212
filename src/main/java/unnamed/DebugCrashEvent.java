package unnamed;

/**
 * A debug command asking the app to crash on purpose.
 */
public final class DebugCrashEvent {
}

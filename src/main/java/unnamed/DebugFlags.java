package unnamed;

/**
 * Whether the debug features are on; the debug toggle command switches it.
 */
final class DebugFlags {
    static boolean enabled;

    private DebugFlags() {
    }
}

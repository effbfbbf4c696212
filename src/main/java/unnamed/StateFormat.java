package unnamed;

/**
 * Version of the per-entry record in saved tab state.
 */
public final class StateFormat {
    public static final short VERSION = 1;

    private StateFormat() {
    }
}

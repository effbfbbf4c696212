package unnamed;

import java.util.EnumMap;
import java.util.Map;

/**
 * The page state of one history entry, kept per engine, since each engine reads only its own.
 */
public final class EntryState {
    private final Map states = new EnumMap(RenderMode.class);

    /** Stores the payload the engine mode gave for the entry; null keeps what is stored. */
    public final void restore(RenderMode mode, byte[] payload) {
        if (payload != null) {
            states.put(mode, payload);
        }
    }

    public final byte[] getState(RenderMode mode) {
        return (byte[]) states.get(mode);
    }
}

package unnamed;

/**
 * Posted when a preference changed: its key and value.
 */
public final class PreferenceChangedEvent {
    public final String key;
    public final String value;

    public PreferenceChangedEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }
}

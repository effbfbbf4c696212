package unnamed;

/**
 * An entry standing for another one with a different title or payload; the rest is read from the
 * original.
 */
final class EntryCopy implements NavigationEntry {
    private final NavigationEntry entry;
    private final String title;
    private final byte[] payload;

    EntryCopy(NavigationEntry entry, String title, byte[] payload) {
        this.entry = entry;
        this.title = title;
        this.payload = payload;
    }

    @Override
    public final int getId() {
        return entry.getId();
    }

    @Override
    public final String getUrl() {
        return entry.getUrl();
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final String getInitialUrl() {
        return entry.getInitialUrl();
    }

    @Override
    public final byte[] getPayload() {
        return payload;
    }

    @Override
    public final boolean isPersistable() {
        return entry.isPersistable();
    }
}

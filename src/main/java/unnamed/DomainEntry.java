package unnamed;

/**
 * A host the user has typed, with the number of times.
 */
public final class DomainEntry {
    public final String domain;
    public final int count;

    public DomainEntry(String domain, int count) {
        this.domain = domain;
        this.count = count;
    }
}

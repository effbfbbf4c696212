package unnamed;

/**
 * Details of the active connection.
 */
public final class ConnectionInfo {
    /**
     * Whether the connection is metered (mobile data); null when unknown.
     */
    public final Boolean metered;

    ConnectionInfo(Boolean metered) {
        this.metered = metered;
    }
}

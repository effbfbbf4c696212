package unnamed;

/**
 * Details of the active connection.
 */
public final class ConnectionInfo {
    /**
     * Whether the connection is roaming (mobile data abroad); null when unknown.
     */
    public final Boolean roaming;

    ConnectionInfo(Boolean roaming) {
        this.roaming = roaming;
    }
}

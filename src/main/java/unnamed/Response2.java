package unnamed;

/**
 * One reading of the connection state, handed to ResponseListeners when it changes.
 */
public final class Response2 {
    private final boolean connected;
    private final ConnectionInfo info;

    Response2(boolean connected, ConnectionInfo info) {
        this.connected = connected;
        this.info = info;
    }

    public final boolean isConnected() {
        return this.connected;
    }

    public final boolean isOffline() {
        return !this.connected;
    }

    /**
     * Details of the active connection, or null while disconnected.
     */
    public final ConnectionInfo getInfo() {
        return this.info;
    }
}

package unnamed;

/**
 * Listener of the network monitor (ConnectivityChecker), told of each connectivity change.
 */
public interface ResponseListener {
    void onEvent(Response2 response);
}

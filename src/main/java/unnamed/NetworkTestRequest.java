package unnamed;

/**
 * Bus event asking for the network test page to be opened.
 */
public final class NetworkTestRequest {
}

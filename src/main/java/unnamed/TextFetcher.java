package unnamed;

/**
 * Fetches a text over the network, blocking; null when it could not be had.
 */
public interface TextFetcher {
    String fetchText(TextFetchRequest request);
}

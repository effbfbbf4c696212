package unnamed;

/**
 * Told by a browser UI page when what it shows changes.
 */
public interface PageListener {
    /** The page now shows url (and its title changed with it). */
    void notifySessionChanged(String url);

    void setCurrentUrl(String url);
}

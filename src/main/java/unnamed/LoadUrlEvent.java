package unnamed;

/**
 * Asks for url to be loaded in the target tab.
 */
public final class LoadUrlEvent {
    public final Tab target;
    public final String url;

    public LoadUrlEvent(Tab target, String url) {
        this.target = target;
        this.url = url;
    }
}

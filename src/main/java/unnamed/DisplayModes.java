package unnamed;

/**
 * How a tab lays out its page; DEFAULT until the page asks for another.
 */
public final class DisplayModes {
    public static final int DEFAULT = 1;

    private DisplayModes() {
    }
}

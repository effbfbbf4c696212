package unnamed;

/**
 * State of the address in the omnibar: plain, or ACTIVE (a page address the extra button acts on).
 */
public final class UrlState {
    public static final int DEFAULT = 1;
    public static final int ACTIVE = 2;

    private UrlState() {
    }
}

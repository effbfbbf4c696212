package unnamed;

/**
 * Whether private tabs may be opened: the "private_browsing_disabled" setting turns them off.
 */
final class PrivateBrowsing {
    private PrivateBrowsing() {
    }

    static boolean isDisabled() {
        return App.getSettings().getBoolean("private_browsing_disabled");
    }
}

package unnamed;

/**
 * When the bottom navigation bar shows: AUTO_HIDE keeps it in portrait and lets it hide with the
 * toolbars otherwise; ALWAYS keeps it as long as the toolbars show.
 */
public enum BottomBarMode {
    AUTO_HIDE,
    ALWAYS
}

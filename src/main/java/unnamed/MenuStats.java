package unnamed;

/**
 * Counts how often the main menu is opened in a run; the count is kept for the statistics.
 */
final class MenuStats {
    private static int openCount;

    private MenuStats() {
    }

    static synchronized void setMenuOpened(boolean opened) {
        if (opened) {
            openCount++;
        }
    }

    static synchronized int getOpenCount() {
        return openCount;
    }

    static synchronized void reset() {
        openCount = 0;
    }
}

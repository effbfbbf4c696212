package unnamed;

/**
 * The tabs data the start page offers beyond the open tabs: the recently closed pages
 * (MenuController). clear forgets them, on disk too.
 */
public final class StartPageService {
    private static final StartPageService instance = new StartPageService();

    private StartPageService() {
    }

    public static StartPageService getInstance() {
        return instance;
    }

    public final void clear() {
        MenuController.ensureLoaded();
        MenuController.instance.recentItems.clear();
        MenuController.instance.save();
    }
}

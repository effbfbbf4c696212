package unnamed;

public interface TabController extends UrlLoader {

    void setSize(int width, int height);

    void setController(TabViewController controller);

    TabViewController getController();

    BrowserTabHost getHost();

    void setScrollY(int a);

    /**
     * Takes absolute coordinates; ContextMenuActionHandler passes a link's centre.
     */
    void scrollTo(int x, int y);

    void evaluate(String str, String callback);

    void setLoading(boolean isLoading);

    void setMenu(NavigationStack menu);

    void openTab(OpenRequest intent, int requestId, int resultId);

    TabHistory getTabHistory();

    void clearHistory();

    /**
     * ContextMenuController calls this after each item pick and each dismiss.
     */
    void refresh();
}

package unnamed;

import android.view.View;

import com.opera.android.custom_views.PullSpinner;

/**
 * The engine side of a tab: a page view that loads URLs, keeps the back/forward history and draws
 * the page. BrowserTab drives it and hears back through the TabViewController it is given;
 * ScrollableView is the OBML engine's.
 */
public interface TabController extends UrlLoader {

    void setSize(int width, int height);

    void setController(TabViewController controller);

    TabViewController getController();

    BrowserTabHost getHost();

    View getView();

    /** The TabSource the view was made for. */
    int getCurrentIndex();

    RenderMode getCurrentScheme();

    /** Moves the page below a top toolbar of this height. */
    void setScrollY(int a);

    /**
     * Takes absolute coordinates; ContextMenuActionHandler passes a link's centre.
     */
    void scrollTo(int x, int y);

    /** Acts as a tap at the point. */
    void tapAt(int x, int y);

    /** Gets the resource at url (a link or image) for download; title names it. */
    void evaluate(String str, String callback);

    void evaluateScript(String script);

    /** Whether the view is the one shown: only that one takes input and draws. */
    void setLoading(boolean isLoading);

    void setDirty(boolean dirty);

    void setPullSpinner(PullSpinner pullSpinner);

    void setNavigationListener(NavigationListener listener);

    /** Takes a saved history, with the page states of this engine. */
    void setMenu(History history);

    History getHistory();

    /** The listener that moves the page with the top toolbar. */
    OffsetListener getTabHistory();

    void clearHistory();

    boolean canGoBack();

    boolean canGoForward();

    void goBack();

    void goForward();

    void goToEntry(int offset);

    void goBackToNext();

    void reload2();

    void retryLoad();

    void stopNavigation();

    void stopAll();

    void pauseLoading();

    boolean isLoading();

    boolean hasFindResults();

    boolean hasUnsavedState();

    boolean shouldHandle(String url);

    boolean savePage(String title);

    ContextMenu createContextMenu(ActionListener listener);

    /** Captures a thumbnail of the visible page for the receiver. */
    void getThumbnail(TabSelection selection, int width, int height);

    void onPauseViews();

    void onResumeViews();

    void destroy();

    /**
     * ContextMenuController calls this after each item pick and each dismiss.
     */
    void refresh();
}

package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.opera.android.custom_views.PullSpinner;

/**
 * One browser tab as the tab manager, the bars and the menus see it: its page, history, loading
 * state and thumbnail. BrowserTab is the implementation.
 */
public interface Tab {

    /** TabSource of the tab (NORMAL, PRIVATE ...). */
    int getSource();

    int getTabId();

    /** The tab id as a string, for listeners that track tabs by key. */
    String getId();

    String getUrl();

    /** The URL with any password masked, as the omnibar shows it. */
    String getDisplayUrl();

    String getShareUrl();

    String getFaviconUrl();

    String getTitle();

    String getDisplayTitle();

    Bitmap getIcon();

    boolean isSecure();

    SecurityLevel getSecurityLevel();

    /** The navigation type (AnimationType) of the last load. */
    int getOrigin();

    Tab getParentTab();

    /** Whether the tab is the one shown. */
    boolean isSelected();

    boolean isLoading();

    /** Media and loading state, see TabLoadState. */
    int getLoadState();

    boolean isActive();

    boolean isSaveable();

    boolean isDestroyed();

    /** The same as isDestroyed: the tab was closed. */
    boolean isClosed();

    TabController getNavigator();

    void ensureNavigator();

    /** The browser UI page shown for the current entry, or null for a web page. */
    ContentPage getCurrentPage();

    ContentPage getContent();

    View getContentView();

    View getWebView();

    History getHistory();

    SearchQuery getPendingState();

    Object getExtra(int key);

    void setExtra(int key, Object value);

    Object getSearchEngineHint(int key);

    void setSearchEngineHint(int key, Object value);

    boolean canGoBack();

    boolean canGoForward();

    void goBack();

    void goForward();

    /** Moves offset entries through the history; negative goes back. */
    void goToEntry(int offset);

    void loadUrl(String url, String initialUrl, int navigationType);

    /** A URL the user typed or picked; typed marks it as typed into the omnibar. */
    void loadUrl(String url, boolean typed);

    void openSearch(String query, boolean keepExisting);

    void reload();

    void retryLoad();

    void stopLoading();

    void stopNavigation();

    void clearHistory();

    boolean savePage(String name);

    void setVisible(boolean visible);

    void setTransitioning(boolean transitioning);

    void setPullSpinner(PullSpinner pullSpinner);

    Snapshot getSnapshot();

    void setSnapshot(Snapshot snapshot, boolean updateParent, boolean captureIcon);

    /** Asks the page for a new thumbnail; null just drops the current one. */
    void setSelection(TabSelection selection);

    void addLoadCallback(HandlerTaskCanceller callback);

    void refreshSettings();

    TabState saveState();

    RenderMode getCurrentScheme();

    int getDisplayMode();

    int getDefaultLoadMode();

    boolean hasForm();

    boolean isBlockedState();

    boolean isForeground();

    boolean isShowingPage();

    boolean hasFindResults();

    int getViewWidth();

    int getViewHeight();

    String getCurrentSubtitle();

    void reload2();

    void goBackToNext();

    void pauseLoading();

    void setDirty(boolean dirty);

    void evaluateScript(String script);

    boolean shouldHandle(String url);

    void runAfterLoad(Runnable runnable);

    void setNavigationListener(NavigationListener listener);

    ContextMenu createContextMenu(ActionListener listener);

    void onPauseViews();

    void onResumeViews();

    void onMemoryPressure(Priority priority, boolean foreground, boolean critical);

    void destroy();
}

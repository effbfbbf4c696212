package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

/**
 * The list of open tabs and the current one, as the activity, bars and menus use it.
 * BrowserFragment is the implementation.
 */
public interface TabManager extends Iterable {

    Activity getActivity();

    Tab getActiveTab();

    int getTabCount();

    List getTabs();

    Tab findTabById(int id);

    /**
     * Opens a tab of the given TabSource after parent (or at the end), loading url; with
     * changeCurrent it becomes the current tab.
     */
    Tab createTab(int source, Tab parent, boolean changeCurrent, String url, int origin, String title);

    void setCurrentTab(Tab tab);

    void activateTab(Tab tab);

    void selectTab(Tab tab);

    /** Switches to the tab named by the intent's "tabId" extra. */
    void activateTab(Intent intent);

    void showTab(Tab tab);

    void closeTab(Tab tab);

    void removeTab(Tab tab);

    void closeOtherTabs(Tab tab);

    /** A tab opened for an outside request, closed when the user comes back. */
    Tab getTabToClose();

    String getThumbnailKey(String url);

    void setBottomPadding(int padding);

    /** Registers the handler that makes the operaui: pages of host. */
    void registerPageHandler(String host, SchemeHandler handler);

    TabManagerState saveState();

    void restoreState(TabManagerState state);
}

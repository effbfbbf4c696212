package unnamed;

import android.view.View;

import com.opera.android.TabMenu;

/**
 * The activity as the tab menu and the tab bar see it: it opens, activates and closes tabs for
 * them and hides the menu when asked.
 */
public interface TabMenuListener {
    /** Opens a new tab of the source (TabSource) next to the parent. */
    Tab openTab(int source, Tab parent);

    void onTabSelected(Tab tab);

    void onTabRemoved(Tab tab);

    /** The menu asks to be closed (a tap on its billboard or tab count). */
    void onMenuRequested(TabMenu menu);

    /** The menu gave up its focus and is going away. */
    void onMenuHidden();

    /** Long press on the tab bar's add button: offers the new tab and close tabs choices. */
    void onAddTabLongClick(View view);
}

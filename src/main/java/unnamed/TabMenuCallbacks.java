package unnamed;

/**
 * What the tab switcher's tab strip (TabContainer) tells the tab menu.
 */
public interface TabMenuCallbacks {
    /** A tab was tapped: the menu switches to it. */
    void onTabChanged(Tab tab);

    /** A tab was opened from the menu and is to be shown. */
    void onTabOpened(Tab tab);

    /** A tab was swiped away. */
    void onTabClosed(Tab tab);

    /** The strip's selection moved to tab. */
    void onTabTitleChanged(Tab tab);

    /** Enables or disables the menu while tabs move. */
    void setEnabledAll(boolean enabled);

    void clearFocusRequest();

    void cancelAnimations();
}

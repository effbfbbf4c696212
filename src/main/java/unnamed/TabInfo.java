/*
 * Snapshot of a tab's kind, holding the engine host for web kinds or the current page for native
 * ones.
 */
package unnamed;

public final class TabInfo {
    public final Tab tab;
    public final int mode;
    public final BrowserTabHost host;
    public final ContentPage extra;

    public TabInfo(Tab tab) {
        this.tab = tab;
        this.mode = TabKind.of(this.tab);
        // The cases follow BrowserSwitchMaps.tabKind. WEB, WEB_SECONDARY and WEB_TERTIARY read the
        // host from the page view, which must exist. NATIVE keeps the current page. NONE and
        // unmapped kinds keep neither.
        switch (BrowserSwitchMaps.tabKind[mode - 1]) {
            case 1:
            case 2:
            case 3:
                host = tab.getNavigator().getHost();
                extra = null;
                break;
            case 4:
                host = null;
                extra = tab.getCurrentPage();
                break;
            default:
                host = null;
                extra = null;
        }
    }
}

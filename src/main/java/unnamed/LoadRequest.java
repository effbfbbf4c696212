/*
 * A request to load a URL or search text, handled by BrowserEventHandler2.handleLoad. kind holds
 * an ActionMode that canLoadIn turns into a new-tab-or-not decision for a given tab, and
 * resolveMode picks the TabSource for a new tab from scope.
 */
package unnamed;

public class LoadRequest {
    public final int mode;
    public final boolean replace;
    public final int kind;
    public final WindowMode scope;
    public final Tab tab;
    final String url;
    public final String referrer;

    /**
     * Chains to the boolean form with false, so kind ends up as CURRENT_TAB.
     */
    public LoadRequest(String url, int mode) {
        this(url, mode, false);
    }

    private LoadRequest(String url, int mode, int kind) {
        this(url, mode, kind, WindowMode.DEFAULT);
    }

    private LoadRequest(String url, int mode, int kind, WindowMode scope) {
        this(url, mode, kind, true, scope, null, null);
    }

    public LoadRequest(String url, int mode, int kind, boolean replace, WindowMode scope, Tab tab, String referrer) {
        this.url = url;
        this.mode = mode;
        this.kind = kind;
        this.replace = replace;
        this.scope = scope;
        this.tab = tab;
        this.referrer = referrer;
    }

    /**
     * The boolean picks kind, NEW_TAB or CURRENT_TAB. replace still ends up true through the
     * chain, with scope DEFAULT and both tab and referrer null.
     */
    public LoadRequest(String url, int mode, boolean replace) {
        this(url, mode, replace ? ActionMode.NEW_TAB : ActionMode.CURRENT_TAB);
    }

    public static LoadRequestBuilder builder(String url) {
        return new LoadRequestBuilder(url, (byte) 0);
    }

    public static LoadRequestBuilder searchBuilder(String query) {
        LoadRequestBuilder load = builder(query);
        load.type = AnimationType.TYPED;
        return load;
    }

    public static LoadRequestBuilder newTabBuilder(String url) {
        LoadRequestBuilder load = builder(url);
        load.type = AnimationType.LINK;
        return load;
    }

    /**
     * SAME_AS_LAST_ACTIVE takes the given tab's source, or NORMAL when there is no tab. Any other
     * scope gives its own value, and a value of 0 throws.
     */
    public final int resolveMode(Tab tab) {
        int mode;
        if (scope == WindowMode.SAME_AS_LAST_ACTIVE) {
            mode = tab != null ? tab.getSource() : TabSource.NORMAL;
        } else {
            WindowMode scope = this.scope;
            if (scope.value == 0) {
                throw new UnsupportedOperationException(scope + " doesn't support browser mode");
            }
            mode = scope.value;
        }
        return mode;
    }

    /**
     * True means a new tab is needed. CURRENT_TAB and unmapped kinds are true only when there is
     * no tab, and NEW_TAB is always true. REUSE_FRESH_TAB is false when the tab's page view has no
     * history or at most one entry, so that tab is loaded into; otherwise it is true.
     */
    public final boolean canLoadIn(Tab tab) {
        boolean canLoad = true;
        switch (LoadRequestSwitchMap.actionMode[kind - 1]) {
            case 1:
                if (tab != null) {
                    canLoad = false;
                }
                break;
            case 3:
                if (tab != null && tab.getNavigator() != null) {
                    History menuController = tab.getHistory();
                    if (menuController == null || menuController.size() <= 1) {
                        canLoad = false;
                    }
                }
                break;
            case 2:
                break;
            default:
                if (tab != null) {
                    canLoad = false;
                }
        }
        return canLoad;
    }
}

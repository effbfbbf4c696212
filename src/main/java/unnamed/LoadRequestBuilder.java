/*
 * Collects LoadRequest fields, with defaults of CURRENT_TAB, replace true and scope DEFAULT; type
 * stays 0 unless it is set. submit posts the finished request on EventBus.
 */
package unnamed;

public final class LoadRequestBuilder {
    public int type;
    public boolean replace;
    public WindowMode scope;
    public Tab tab;
    public String referrer;
    private final String url;
    public int loadMode;

    private LoadRequestBuilder(String url) {
        this.loadMode = ActionMode.CURRENT_TAB;
        this.replace = true;
        this.scope = WindowMode.DEFAULT;
        this.url = url;
    }

    LoadRequestBuilder(String url, byte b) {
        this(url);
    }

    public final LoadRequestBuilder asNewTab() {
        loadMode = ActionMode.NEW_TAB;
        return this;
    }

    public final void submit() {
        EventBus.post(new LoadRequest(url, type, loadMode, replace, scope, tab, referrer));
    }
}

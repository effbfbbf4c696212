package unnamed;

import android.app.Activity;

/**
 * What the page engines and browser UI page handlers register with: BrowserFragment, which holds
 * the engine hosts (one per RenderMode) and the handlers of the operaui: hosts.
 */
public interface TabHost {
    Activity getHostActivity();

    void addController(BrowserTabHost host);

    void registerSchemeHandler(String host, SchemeHandler handler);

    /** The height of the top toolbar shown, which pages keep clear of. */
    void setToolbarState(int state);
}

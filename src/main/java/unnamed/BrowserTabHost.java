package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The host of one page engine in BrowserFragment: its view and the page views (controllers) it
 * makes for tabs. TabInfo reaches this through a web tab's controller; native tabs have none.
 */
public interface BrowserTabHost {
    View createView(Activity activity);

    TabController getTab(int tabIndex);

    boolean isActive();

    RenderMode getType();

    ToolbarCallback getSettings();

    void pause();

    void resume();

    void destroy();

    void reloadView();

    /** Makes the host's view visible, for a tab of this engine. */
    void show();

    void hide();
}

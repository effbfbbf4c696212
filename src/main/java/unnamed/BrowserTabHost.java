package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * TabInfo reaches this through a web tab's controller; native tabs have none.
 */
public interface BrowserTabHost {
    View createView(Activity activity);

    TabController getTab(int tabIndex);

    boolean isActive();

    EngineType getType();

    ToolbarCallback getSettings();

    void pause();

    void resume();

    void destroy();

    void reloadView();
}

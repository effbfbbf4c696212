package unnamed;

import android.net.Uri;
import android.view.View;

/**
 * A browser UI page (operaui://host) with one view shared by the tabs that show it. Each tab gets
 * its own PageState, which keeps what that tab saw (scroll position, view state). The page hears
 * when a state attaches its sections and when it is shown or hidden.
 */
public abstract class BasePage implements SchemeHandler, StartPageListener {
    protected final TabManager tabManager;
    public final View view;
    /** Whether the page's sections are attached (on the first showing, for as long as it lives). */
    boolean sectionsAttached;

    protected BasePage(TabManager tabManager, View view) {
        this.tabManager = tabManager;
        this.view = view;
    }

    /** Whether the tab shows this page. */
    protected abstract boolean isStartPageTab(Tab tab);

    /** The tab that should show the page of the URI. */
    public abstract Tab getTabForUri(Uri uri);

    /** The view a tab shows for the page's view. */
    protected abstract View toContentView(View view);

    /** A new state for a tab that shows the page. */
    protected abstract PageState createState();

    /** The tab the page works for. */
    public abstract Tab getTab();

    protected final Tab getActiveTab() {
        return tabManager.getActiveTab();
    }

    @Override
    public ContentPage createPage(Uri uri) {
        return createState();
    }
}

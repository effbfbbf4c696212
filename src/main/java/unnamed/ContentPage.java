package unnamed;

import android.view.View;

/**
 * A browser UI page (operaui://...) that a tab shows instead of a web page. SchemeHandler makes
 * them; the tab attaches the page while its entry is current and shows it while the tab is.
 */
public interface ContentPage {
    View getView();

    /** Identifies the page among those of its handler. */
    String getKey();

    String getUrl();

    String getTitle();

    void setListener(PageListener listener);

    void attach();

    void detach();

    void show();

    void hide();

    void reload();

    void onPause();

    void onResume();

    void destroy();
}

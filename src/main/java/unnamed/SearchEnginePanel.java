package unnamed;

import com.squareup.otto.Subscribe;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The search engine panel of the action bar (its SEARCH_ENGINES mode): the engine list for the
 * tab shown. While open it follows engine changes and takes the back key, which closes it.
 */
public final class SearchEnginePanel implements BackHandler {
    public View view;
    public SearchEngineSelector engineList;
    public Tab tab;
    public DialogHostListener host;
    /** Popup opened from the panel (an engine's options); closed with the panel. */
    public final PopupWindow popup = new PopupWindow();
    /** Rows take the private look while a private tab is shown. */
    public boolean isPrivate;
    /** Registered on the EventBus while the panel is open. */
    public final Object eventHandler = new Object() {
        @Subscribe
        public void onEngineChanged(SearchEngineChangedEvent event) {
            refresh();
        }
    };

    public void refresh() {
        if (engineList != null) {
            engineList.refresh();
        }
    }

    @Override
    public void onBackPressed() {
        EventBus.post(new SearchEngineButtonEvent());
    }

    @Override
    public void onMenuPressed() {
        EventBus.post(new SearchEngineButtonEvent());
    }
}

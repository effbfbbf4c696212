package unnamed;

import com.squareup.otto.Subscribe;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.opera.android.bar.ActionBar;

/** Event handler of action bar state changes. */
public final class ActionBarEventHandler {
    /** Owning action bar. */
    final ActionBar bar;

    private ActionBarEventHandler(ActionBar bar) {
        this.bar = bar;
    }

    public ActionBarEventHandler(ActionBar bar, byte b) {
        this(bar);
    }

    /**
     * Updates the back and forward buttons for the given tab.
     *
     * @param tab the tab for which the state is being updated.
     */
    private void updateButtons(Tab tab) {
        // Both buttons follow the tab's history. This runs for tab events and for tab state
        // changes alike.
        bar.findViewById(IdRes.backButton).setEnabled(tab.canGoBack());
        bar.findViewById(IdRes.forwardButton).setEnabled(tab.canGoForward());
    }

    /**
     * Shows and animates the action bar's container, unless in private mode or
     * {@link ActionBar#isNightMode} is set.
     *
     * @param event The show event.
     */
    @Subscribe
    public final void onShowEvent(ShowEvent event) {
        // In private mode or night mode the container is left as it is and no animation runs.
        if (!App.getInstance().isPrivate() && !ActionBar.isNightMode(bar)) {
            ActionBar bar = this.bar;
            Animation animation =
                    AnimationUtils.loadAnimation(bar.getContext(), UiUtils.showAnimation);
            animation.setAnimationListener(new ActionBarShowAnimationListener(bar));
            // Must be VISIBLE before starting, because the end listener chains the hide animation
            // only while the container is still VISIBLE.
            bar.container.setVisibility(View.VISIBLE);
            // Clears any running animation so a repeated show event restarts the cycle.
            bar.container.clearAnimation();
            bar.container.startAnimation(animation);
        }
    }

    /**
     * Updates the buttons for the event's tab.
     *
     * @param event tab event.
     */
    @Subscribe
    public final void onTabEvent(TabEvent event) {
        updateButtons(event.tab);
    }

    /**
     * Updates the number of tabs in the action bar.
     *
     * @param event the tab count update event.
     */
    @Subscribe
    public final void onSelectEvent(TabCountEvent event) {
        ActionBar.setTabCount(bar, event.count);
    }

    /**
     * Updates the buttons when the state of a tab changes.
     *
     * @param event tab update event.
     */
    @Subscribe
    public final void onTabChangeEvent(StateChangedEvent event) {
        updateButtons(event.tab);
    }

    /**
     * Opens the search engine panel, or closes it when it is open.
     *
     * @param event the search engine button event.
     */
    @Subscribe
    public final void onSearchEngineButton(SearchEngineButtonEvent event) {
        bar.setMode(bar.mode == BarMode.SEARCH_ENGINES ? BarMode.NORMAL : BarMode.SEARCH_ENGINES);
    }
}

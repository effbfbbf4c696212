package unnamed;

import com.squareup.otto.Subscribe;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.opera.android.bar.BottomNavigationBar;

/** Event handler of bottom navigation bar state changes. */
public final class BottomBarEventHandler {
    /** Owning bar. */
    final BottomNavigationBar bar;

    /**
     * Creates an event handler for the bar.
     *
     * @param bar owner of this event handler.
     */
    private BottomBarEventHandler(BottomNavigationBar bar) {
        this.bar = bar;
    }

    public BottomBarEventHandler(BottomNavigationBar bar, byte b) {
        this(bar);
    }

    /*
     * Suppresses the bar per the event only in night mode, then updates the content padding
     * and the bar's visibility.
     */
    @Subscribe
    public final void onThemeEvent(ThemeEvent event) {
        // event.enabled suppresses the bar only in night mode. Any other mode clears the
        // suppression.
        if (App.getInstance().isNightMode()) {
            BottomNavigationBar.setSuppressed(bar, event.enabled);
        } else {
            BottomNavigationBar.setSuppressed(bar, false);
        }
        // shouldShow is read after suppression is updated, so the padding reflects the new state.
        bar.setContentPadding(BottomNavigationBar.shouldShow(bar));
        if (BottomNavigationBar.isSuppressed(bar)) {
            bar.setVisibility(View.GONE);
        } else {
            // Showing is posted, so setBarVisible runs on a later pass of the bar's message queue,
            // not inside this event.
            bar.post(new BottomBarPostRunnable(this));
        }
    }

    /**
     * Shows and animates the highlight view while the bar is visible.
     *
     * @param event the handled event.
     */
    @Subscribe
    public final void onShowEvent(ShowEvent event) {
        // The highlight animates only while the bar itself is VISIBLE.
        if (bar.getVisibility() == View.VISIBLE) {
            BottomNavigationBar bar = this.bar;
            View layout = bar.findViewById(IdRes.highlight);
            Animation out = AnimationUtils.loadAnimation(bar.getContext(), UiUtils.showAnimation);
            out.setAnimationListener(new BottomBarHideAnimationListener(bar, layout));
            layout.clearAnimation();
            // Set VISIBLE before starting, because the previous show and hide cycle leaves the
            // highlight INVISIBLE.
            layout.setVisibility(View.VISIBLE);
            layout.startAnimation(out);
        }
    }

    /**
     * Sets the bar visible unless the state's flag is set.
     *
     * @param state toolbar state.
     */
    @Subscribe
    public final void onVisibilityState(VisibilityState state) {
        // animated true hides the bar, and false shows it.
        BottomNavigationBar.setBarVisible(bar, !state.animated);
    }

    /**
     * Updates the buttons and the state for the event's tab.
     *
     * @param event tab event.
     */
    @Subscribe
    public final void onTabEvent(TabEvent event) {
        // Tab events and tab state changes get the same update.
        BottomNavigationBar.updateButtons(bar);
        BottomNavigationBar.updatePrivateState(bar, event.tab);
    }

    /**
     * Updates the number of tabs in the bar.
     *
     * @param event the tab count update event.
     */
    @Subscribe
    public final void onSelectEvent(TabCountEvent event) {
        // event.index is passed on as the tab count.
        BottomNavigationBar.setTabCount(bar, event.count);
    }

    /**
     * Updates the buttons and the state when the state of a tab changes.
     *
     * @param event tab update event.
     */
    @Subscribe
    public final void onTabChangeEvent(StateChangedEvent event) {
        BottomNavigationBar.updateButtons(bar);
        BottomNavigationBar.updatePrivateState(bar, event.tab);
    }
}

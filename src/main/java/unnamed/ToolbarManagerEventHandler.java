package unnamed;

import com.squareup.otto.Subscribe;

/** Event handler of the toolbar visibility manager. */
final class ToolbarManagerEventHandler {
    /** Owner of this event handler. */
    final ToolbarVisibilityManager owner;

    /**
     * Creates an event handler for the visibility manager.
     *
     * @param owner visibility manager to update.
     */
    private ToolbarManagerEventHandler(ToolbarVisibilityManager owner) {
        this.owner = owner;
    }

    ToolbarManagerEventHandler(ToolbarVisibilityManager owner, byte b) {
        this(owner);
    }

    /**
     * Shows the toolbars when the index is not positive.
     *
     * @param event event holding the index.
     */
    @Subscribe
    public final void onTabIndex(TabIndex event) {
        // An index of zero or below shows the toolbars.
        if (event.index <= 0) {
            ToolbarVisibilityManager.setEnabled(false);
        }
    }

    /**
     * Shows the toolbars, passing whether the tab has a web view.
     *
     * @param event tab event.
     */
    @Subscribe
    public final void onTabEvent(TabEvent event) {
        // animated is true only when the tab has a web view.
        ToolbarVisibilityManager.setEnabled(event.tab.getWebView() != null);
    }

    /**
     * Shows the toolbars when the selected tab gets focus.
     *
     * @param event tab event holding the focused tab.
     */
    @Subscribe
    public final void onTabFocus(TabFocusEvent event) {
        // Only focus gained on the selected tab counts. Losing focus is ignored.
        if (event.tab.isSelected() && event.focused) {
            ToolbarVisibilityManager.setEnabled(false);
        }
    }

    /**
     * Shows the toolbars when the selected tab changes and has a web view.
     *
     * @param event tab state change event.
     */
    @Subscribe
    public final void onTabChange(StateChangedEvent event) {
        if (event.tab.isSelected()) {
            ToolbarVisibilityManager.showIfLoaded(event.tab);
        }
    }

    /**
     * Shows the toolbars when fullscreen is turned off.
     *
     * @param event changed state of the fullscreen component.
     */
    @Subscribe
    public final void onFullscreen(FullscreenEvent event) {
        // Leaving fullscreen shows the toolbars. Entering it changes nothing here.
        if (!event.enabled) {
            ToolbarVisibilityManager.setEnabled(false);
        }
    }

    /**
     * Shows the toolbars when scrolled back to the top, and disables them when scrolled down.
     *
     * @param event scroll event.
     */
    @Subscribe
    public final void onScroll(ScrollChangedEvent event) {
        // Inactive scroll events are ignored.
        if (!event.userScroll) {
            return;
        }
        ToolbarVisibilityManager owner = this.owner;
        // At or above the top, re-enables if disabled. Scrolled down with a positive delta
        // disables if enabled, and a delta of 0 keeps them shown. Each branch checks enabled, so
        // repeated events in the same state post nothing.
        if (event.offset <= 0 && !owner.enabled) {
            ToolbarVisibilityManager.setEnabled(false);
        } else if (owner.enabled && event.delta > 0 && event.offset > 0) {
            ToolbarVisibilityManager.disable();
        }
    }
}

package unnamed;

import com.squareup.otto.Subscribe;

import com.opera.android.bar.TopToolbarContainer;

/**
 * Event handler of the top toolbar.
 */
public final class TopToolbarEventHandler {
    /** Associated top toolbar. */
    final TopToolbarContainer toolbar;

    /**
     * Creates an event handler for the top toolbar.
     *
     * @param toolbar top toolbar this event handler is attached to.
     */
    private TopToolbarEventHandler(TopToolbarContainer toolbar) {
        this.toolbar = toolbar;
    }

    public TopToolbarEventHandler(TopToolbarContainer toolbar, byte b) {
        this(toolbar);
    }

    /**
     * Updates the expanded state of the toolbar from the search state.
     *
     * @param event search state.
     */
    @Subscribe
    public final void onSearchState(SearchState event) {
        // Any action other than CLOSE expands the toolbar.
        TopToolbarContainer.setExpanded(toolbar, event.action != SearchAction.CLOSE);
        // Acts only while disabled. onEvent then posts the disabled state again, so receivers
        // re-check the expanded flag set above.
        if (!ToolbarVisibilityManager.isEnabled()) {
            ToolbarVisibilityManager.onEvent();
        }
    }
}

package unnamed;

import com.squareup.otto.Subscribe;

/**
 * Receiver for the toolbar-related events of a {@link ToolbarVisibilityController}.
 */
final class ToolbarEventReceiver {
    /** Controller that owns this event receiver. */
    final ToolbarVisibilityController owner;

    private ToolbarEventReceiver(ToolbarVisibilityController owner) {
        this.owner = owner;
    }

    ToolbarEventReceiver(ToolbarVisibilityController owner, byte b) {
        this(owner);
    }

    /**
     * Shows or hides the toolbar according to the visibility manager and the toolbar state.
     *
     * @param state Requested visibility state.
     */
    @Subscribe
    public final void onVisibilityState(VisibilityState state) {
        ToolbarVisibilityController owner = this.owner;
        boolean animate = state.animated;
        // Shows when the manager is enabled or the toolbar is expanded; otherwise hides.
        if (ToolbarVisibilityManager.isEnabled() || owner.toolbar.expanded) {
            if (animate) {
                // Show at once, without animation.
                owner.visible = true;
                owner.updateOffset(owner.toolbar.toolbarHeight);
            } else {
                owner.animateVisible(true);
            }
        } else {
            // animated goes to setVisible, where true hides at once and false animates the hide.
            owner.setVisible(animate);
        }
    }

    @Subscribe
    public final void onTabChange(StateChangedEvent event) {
        if (event.tab.isSelected()) {
            // For the selected tab, re-sends the offset that matches the visible flag without
            // moving the toolbar.
            owner.listener.onOffset(owner.visible? owner.toolbar.toolbarHeight: 0);
        }
    }

    /**
     * Hides the toolbar animated if it is not visible.
     *
     * @param state unused.
     */
    @Subscribe
    public final void onReset(ToggleState state) {
        // Acts only while hidden, running the hide animation again toward the hidden offset.
        if (!owner.visible) {
            owner.setVisible(false);
        }
    }
}

/*
 * Shows a section whose expand control and collapsed view swap as feed items are shown or hidden.
 * updateVisibility derives all three views from two flags: collapsed picks which control shows,
 * and the content stays visible while collapsed or while onFilled last reported true, otherwise it
 * is invisible. The section is the feed view's height listener while attached and drops its view
 * references on reset.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class CollapsibleSection extends SectionContent implements HeightListener, ItemVisibilityListener {
    boolean collapsed;
    final DiscoverFeedController owner;
    private View contentView;
    private boolean visible;
    private View expandView;
    private View collapseView;

    public CollapsibleSection(DiscoverFeedController owner) {
        this.owner = owner;
    }

    private void updateVisibility() {
        int visibility;
        // Views exist only between createView and onReset; outside that window flag changes are
        // kept and applied by the next createView.
        if (this.contentView != null) {
            this.expandView.setVisibility(this.collapsed ? 8 : 0);
            View view = this.collapseView;
            if (this.collapsed) {
                visibility = 0;
            } else {
                visibility = 8;
            }
            view.setVisibility(visibility);
            view = this.contentView;
            if (this.collapsed || this.visible) {
                visibility = 0;
            } else {
                // 4 is INVISIBLE, so the content keeps its space when hidden, while the controls
                // use 8, GONE.
                visibility = 4;
            }
            view.setVisibility(visibility);
        }
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View outer = inflater.inflate(ResourceIds.collapsibleSectionLayout, container);
        this.contentView = outer.findViewById(IdRes.sectionContent);
        this.expandView = this.contentView.findViewById(IdRes.expandButton);
        this.expandView.setOnClickListener(new SectionClickListener(this));
        this.collapseView = this.contentView.findViewById(IdRes.collapsedView);
        updateVisibility();
        return this.contentView;
    }

    @Override
    public final void onReset() {
        this.owner.view.setHeightListener(null);
        this.contentView = null;
        this.expandView = null;
        this.collapseView = null;
    }

    @Override
    public final void onAttachTo(StartPageController2 controller, View item) {
        this.owner.view.setHeightListener(this);
    }

    @Override
    public final void onFilled(boolean isVisible) {
        // Each callback redraws only when its flag actually changes.
        if (this.visible != isVisible) {
            this.visible = isVisible;
            updateVisibility();
        }
    }

    @Override
    public final void onItemShown() {
        if (!this.collapsed) {
            this.collapsed = true;
            updateVisibility();
        }
    }

    @Override
    public final void onItemHidden() {
        if (this.collapsed) {
            this.collapsed = false;
            updateVisibility();
        }
    }
}

/*
 * Action item whose content is inflated lazily from a ViewStub, with ids routed to an
 * ItemClickHandler and clicks routed to a listener.
 */
package unnamed;

import android.view.View;
import android.view.ViewStub;

final class ViewStubButton extends ActionItem {

    ViewStubButton(ViewStub stub, ItemClickHandler itemClickHandler, View.OnClickListener clickListener) {
        super(ExpandableButton.createWith(new ViewStubInflater(stub, (byte) 0), itemClickHandler, clickListener),
                ResourceIds.actionItem);
    }

    @Override
    public final void performAction() {
        // Because && binds tighter than ||, this toggles when the item is expanded, or when the
        // holder view exists and is VISIBLE.
        if (isExpanded() || holder.view != null && holder.view.getVisibility() == View.VISIBLE) {
            ((AnimatedExpandable) expandable).toggle();
        }
    }

    @Override
    public final boolean isExpanded() {
        return ((AnimatedExpandable) expandable).expanded2;
    }

	@Override
    public final void refresh() {
		((AnimatedExpandable) expandable).canCollapse();
	}
}

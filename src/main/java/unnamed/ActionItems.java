package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Makes action bar entries from ActionItems.
 */
final class ActionItems {
    private ActionItems() {
    }

    /**
     * An icon entry whose content shows the factory's items, each inflated from its layout when
     * the bar is inflated; a label takes its label id.
     */
    static CustomActionBarItem fromFactory(final ActionItemFactory factory) {
        CustomActionBarItem entry = CustomActionBarItem.createIconItem(null);
        entry.setCallback(new OnInflateListener() {
            @Override
            public void onInflate(ViewGroup group, LayoutInflater inflater) {
                for (Object item : factory.createItems(group.getContext())) {
                    ActionItem actionItem = (ActionItem) item;
                    View view = inflater.inflate(actionItem.layoutId, group, false);
                    if (actionItem instanceof LabelActionItem) {
                        view.setId(((LabelActionItem) actionItem).labelId);
                    }
                    actionItem.holder.view = view;
                    group.addView(view);
                }
            }
        });
        return entry;
    }
}

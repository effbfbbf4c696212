/*
 * On click, while not collapsed, registers the section as the feed view's item listener, if a view
 * exists, so item events can then collapse it.
 */
package unnamed;

import android.view.View;

final class SectionClickListener implements View.OnClickListener {
    final CollapsibleSection outer;

    SectionClickListener(CollapsibleSection outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View v) {
        if (!outer.collapsed) {
            DiscoverFeedView view = outer.owner.view;
            if (view != null)
                view.setItemListener(outer);
        }
    }
}

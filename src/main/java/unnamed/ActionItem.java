package unnamed;

import android.view.View;

/**
 * An item of a custom action bar: an expandable button shown with the given item layout.
 * Subclasses say what a press does, whether the item is expanded and how it refreshes.
 */
public abstract class ActionItem {
    /** Where the item is shown: its view once laid out, and the tabs it acts on. */
    public static final class Holder {
        public View view;
        public TabManager presenter;
    }

    protected final ExpandableButton expandable;
    public final int layoutId;
    public final Holder holder = new Holder();

    protected ActionItem(ExpandableButton expandable, int layoutId) {
        this.expandable = expandable;
        this.layoutId = layoutId;
    }

    public abstract void performAction();

    public abstract boolean isExpanded();

    public abstract void refresh();

    /** Puts the item in the browser's action bar: it acts on the bar's tabs. */
    public final void attach(com.opera.android.bar.ActionBar bar) {
        holder.presenter = bar.tabState;
    }
}

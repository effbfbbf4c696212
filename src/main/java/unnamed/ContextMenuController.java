/*
 * Base class for context menus. Subclasses fill items with addItem, then showMenu builds a popup
 * anchored at the target's bounds, with one text row per item. Choosing a row hands its action id
 * and the stored target to the ActionListener. Both a choice and a dismissal then refresh the
 * target's tab controller.
 */
package unnamed;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.opera.android.custom_views.WrappingPopupMenu;

import java.util.LinkedList;
import java.util.List;

public abstract class ContextMenuController implements OnItemSelectedListener, OnDismissListener {
    /**
     * Pairs of label resource id and action id, kept in display order; clearItems empties the
     * list.
     */
    public final List items = new LinkedList();
    private final ActionListener listener;
    /**
     * Set by showMenu and read by onItemSelected and onDismiss, so showMenu must run before either
     * of them.
     */
    protected ActionTarget target;

    public ContextMenuController(ActionListener actionListener) {
        listener = actionListener;
    }


    public WrappingPopupMenu createMenu(BrowserActivity context, Rect bounds, ActionTarget contextMenu) {
        WrappingPopupMenu menu = (WrappingPopupMenu) ActionMenuPopup.createFromLayout(context, StringIds.popupMenuLayout, StringIds.popupMenuItemLayout);
        // The popup has overflow turned off, is anchored at the bounds, and this controller hears
        // both item choices and the dismissal.
        menu.allowOverflow = false;
        menu.setAnchorRect(bounds);
        menu.setItemListener(this);
        menu.dismissListener = this;
        // Each item shows as a row with its label, tagged with the item, which onItemSelected
        // gets back.
        LayoutInflater inflater = LayoutInflater.from(context);
        List views = new LinkedList();
        for (PopupItem item : (List<PopupItem>) items) {
            TextView view = (TextView) inflater.inflate(ResourceIds.listPopupItemLayout, menu.getItemContainer(), false);
            view.setText(item.iconResId);
            view.setTag(item);
            views.add(view);
        }
        menu.setItems(views);
        return menu;
    }

    /**
     * With no items, no popup is made and null is returned, but the target is still stored.
     */
    protected WrappingPopupMenu showMenu(BrowserActivity context, ActionTarget contextMenu) {
        target = contextMenu;
        if (items.size() > 0) {
            WrappingPopupMenu newMenu = createMenu(context, contextMenu.getBounds(), target);
            context.setPopupAnchor(newMenu);
            return newMenu;
        }
        return null;
    }

    protected final void clearItems() {
        items.clear();
    }

    protected final void addItem(int iconResId, int actionId) {
        items.add(new PopupItem(iconResId, actionId));
    }

    @Override
    public final void onItemSelected(Object obj) {
        // The listener acts first, and the controller refreshes afterwards.
        listener.onAction(((PopupItem) obj).actionId, target);
        target.getController().refresh();
    }

    @Override
    public final void onDismiss() {
        target.getController().refresh();
    }
}

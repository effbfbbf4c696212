/*
 * Action item for the menu button: performing it posts a MenuToggleEvent, and isExpanded reports
 * whether the menu view found by IdRes.operaMenu exists and is visible. refresh posts that toggle
 * only while the menu is visible.
 */
package unnamed;

import android.app.Activity;

import com.opera.android.OperaMenu;

final class MenuButtonItem extends ActionItem {
	private Activity activity;

	MenuButtonItem(Activity activity, MenuClickListener listener) {
		super(ExpandableButton.create(ResourceIds.menuButton, listener), ResourceIds.actionItem);
		this.activity = activity;
	}

	@Override
    public final void performAction() {
		EventBus.post(new MenuToggleEvent());
	}

	@Override
    public final boolean isExpanded() {
		OperaMenu view = (OperaMenu) activity.findViewById(IdRes.operaMenu);
		return view != null && view.isVisible();
	}

	@Override
    public final void refresh() {
		if (isExpanded())
			EventBus.post(new MenuToggleEvent());
	}
}

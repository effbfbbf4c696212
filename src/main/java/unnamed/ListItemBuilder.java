/*
 * Builds a list item view from a layout resource and an optional CustomActionBarItem. inflate
 * resolves the layout, inflates it without attaching it to the parent and lets the item fill it.
 * release drops the view and clears the view references down the item's subItem chain.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

public final class ListItemBuilder
{
	private final int layoutRes;
	private View view;
	public CustomActionBarItem listener;

	private ListItemBuilder(int layoutRes)
	{
		this.layoutRes = layoutRes;
	}

	public static ListItemBuilder forLayout(int layoutRes)
	{
		return new ListItemBuilder(layoutRes);
	}

	public final ListItemBuilder withClickListener(int id, OnClickListener listener, boolean enabled)
	{
		this.listener = CustomActionBarItem.createTextItem(id, listener, enabled);
		return this;
	}

	public final View inflate(LayoutInflater inflater, ViewGroup parent)
	{
		// attachToRoot is false, so the caller must add the returned view to the parent.
		this.view = inflater.inflate(UiUtils.resolveLayout(this.layoutRes), parent, false);
		if (listener != null)
			listener.onInflate(this.view, inflater);
		return this.view;
	}

	public final void release()
	{
		this.view = null;
		// Walks the subItem chain, clearing each root view and resetting each action's views.
		if (this.listener != null) {
			CustomActionBarItem item = this.listener;
			while (true) {
				item.rootView = null;
				if (item.action != null)
					item.action.reset();
				if (item.subItem == null)
					break;
				item = item.subItem;
			}
		}
	}
}

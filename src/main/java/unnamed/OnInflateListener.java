/*
 * Called on an ExpandableButton's first bind with its content group and an inflater.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract interface OnInflateListener
{
	public abstract void onInflate(ViewGroup viewGroup, LayoutInflater inflater);
}

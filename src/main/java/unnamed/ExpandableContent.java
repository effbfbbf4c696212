/*
 * Builds an AnimatedExpandable's content view and lists its clickable child ids.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

public abstract interface ExpandableContent
{
	public abstract int[] getIds();
	public abstract View createContent(View view, LayoutInflater inflater);
}

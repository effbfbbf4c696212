/*
 * Click handler that asks its AnimatedExpandable to collapse; nothing happens when it is not
 * expanded.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

final class CollapseClickListener implements OnClickListener
{
	final AnimatedExpandable owner;

	CollapseClickListener(AnimatedExpandable owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View view)
	{
		owner.canCollapse();
	}
}

/*
 * Click wrapper for AnimatedExpandable that drops clicks while its owner animates. Otherwise it
 * forwards them when the owner is expanded, or in either state when alwaysForward is set.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

final class GuardedClickListener implements OnClickListener
{
	private final OnClickListener delegate;
	AnimatedExpandable owner;
	private final boolean alwaysForward;

	GuardedClickListener(AnimatedExpandable owner, OnClickListener listener, boolean alwaysForward)
	{
		this.owner = owner;
		this.delegate = listener;
		this.alwaysForward = alwaysForward;
	}

	@Override
	public final void onClick(View view)
	{
		if (!this.owner.animating) {
			if (this.owner.expanded2)
				delegate.onClick(view);
			else if (this.alwaysForward)
				delegate.onClick(view);
		}
	}
}

/*
 * Handles clicks on children of an AnimatedExpandable's content: ids the idFilter matches collapse
 * with animation, and any other id hides the content at once.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

final class ChildClickListener implements OnClickListener
{
	final AnimatedExpandable owner;

	ChildClickListener(AnimatedExpandable owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View view)
	{
		if (this.owner.idFilter.matches(view.getId())) {
			this.owner.animateExpanded(false);
		} else {
			this.owner.expanded2 = false;
			this.owner.contentView.setVisibility(View.GONE);
		}
	}
}

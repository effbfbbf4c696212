/*
 * View visitor that sets each visited view's clickable state to the value fixed at construction.
 */
package unnamed;

import android.view.View;

final class ClickableSetter implements ViewVisitor
{
	private final boolean clickable;

	ClickableSetter(boolean clickable)
	{
		this.clickable = clickable;
	}

	@Override
	public final void visit(Object object)
	{
		((View)object).setClickable(this.clickable);
	}
}

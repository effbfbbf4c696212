/*
 * Click handler that flips its AnimatedExpandable between expanded and collapsed.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

final class ToggleClickListener implements OnClickListener
{
	public AnimatedExpandable owner;

	@Override
	public final void onClick(View view)
	{
		this.owner.toggle();
	}
}

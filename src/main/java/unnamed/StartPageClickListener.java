/*
 * Click handler that requests a load of the start page, with the default animation, through the
 * event bus.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

final class StartPageClickListener implements OnClickListener
{
	final PageView owner;

	StartPageClickListener(PageView owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View view)
	{
		EventBus.post(new LoadRequest("operaui://startpage", AnimationType.DEFAULT));
	}
}

/*
 * On a PauseEvent it reports zero counts before setting paused, since reportSession sends nothing
 * once paused is true.
 */
package unnamed;

import com.squareup.otto.Subscribe;

final class LifecycleListener
{
	final AdManager manager;

	private LifecycleListener(AdManager pManager)
	{
		manager = pManager;
	}
	
	LifecycleListener(AdManager pManager, byte pDummy)
	{
		this(pManager);
	}

	@Subscribe
	public final void onPause(PauseEvent pEvent)
	{
		manager.reportSession(0, 0);
		manager.paused = true;
	}
}

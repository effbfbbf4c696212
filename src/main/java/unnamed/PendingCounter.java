/*
 * Counts down the sections still owed a finish step after StartPageState.updateCounters sets
 * remaining to the section count. It reports completion to the page listener once, and only if a
 * show or hide was pending.
 */
package unnamed;

final class PendingCounter
	implements DiscoverCallback
{

	int remaining;
	boolean showPending;
	boolean hidePending;
	final StartPageState owner;

	final void decrement()
	{
		// When the count reaches zero, both flags are cleared before notifying, so a later
		// decrement cannot fire onPendingDone again. Example: three sections, one declines
		// finishing and two accept; the count goes 3 → 2 at once, then 1 and 0 on the two onStep
		// calls, and only the last one notifies.
		remaining--;
		if (remaining == 0)
			if (showPending || hidePending)
			{
				showPending = false;
				hidePending = false;
				owner.controller.listener.onPendingDone();
			}
	}

	@Override
	public final void onStep()
	{
		// Reached through SectionContent.finish when a section that took this counter as its
		// callback completes.
		decrement();
	}

	private PendingCounter(StartPageState startpagestate)
	{
		owner = startpagestate;
	}

	PendingCounter(StartPageState startPage, byte byte0)
	{
		this(startPage);
	}
}

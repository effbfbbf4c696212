/*
 * Page state for the start page. It fans lifecycle calls out to every section's content. It delays
 * the page start until the sections that deferred have run it. It saves and restores scroll and
 * view state. updateCounters runs the finish protocol through a PendingCounter and tells the
 * controller's listener when a show or hide begins.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

import java.util.Iterator;

final class StartPageState extends PageState
	implements Runnable
{
	final StartPageController2 controller;
	/**
	 * Held only while some sections have yet to run this state; cleared when the start proceeds.
	 */
	private TabSelection deferredCallback;
	/**
	 * Number of sections whose canDefer returned false and that have not yet called run.
	 */
	private int pendingCount;
	private final PendingCounter counter;
	private int scrollY;
	/**
	 * One array shared by all sections' view hierarchies, reused between saves.
	 */
	private SparseArray savedState;

	@Override
	public final View getView()
	{
		return controller.view;
	}

	@Override
	protected final void onActivate()
	{
		controller.transitioning = true;
		for (Iterator iterator = controller.sections.iterator(); iterator.hasNext();)
		{
			StartPageSection section = (StartPageSection)iterator.next();
			section.content.onShown();
		}

	}

	@Override
	protected final void restoreState()
	{
		// Scroll is restored before view state; the loop below restores every section from the
		// same array.
		controller.scrollView.scrollTo(0, scrollY);
		if (savedState != null)
		{
			StartPageSection section;
			for (Iterator iterator = controller.sections.iterator(); iterator.hasNext(); section.view.restoreHierarchyState(savedState))
				section = (StartPageSection)iterator.next();

		}
	}

	// Starts right away, or once every section that deferred has run this state.
	@Override
	public final void startWhenReady(TabSelection callback)
	{
		// Recounted on each call, so an earlier wait is discarded. Example: two sections return
		// false, so the count is 2, and the start happens on the second run call.
		pendingCount = 0;
		for (Iterator iterator = controller.sections.iterator(); iterator.hasNext();)
		{
			StartPageSection section = (StartPageSection)iterator.next();
			if (!section.content.canDefer(this))
				pendingCount++;
		}

		if (pendingCount == 0)
		{
			deferredCallback = null;
			super.startWhenReady(callback);
		} else
		{
			deferredCallback = callback;
		}
	}

	@Override
	public final void run()
	{
		// Calls made when nothing is pending are ignored, so a stray run cannot start the page
		// twice.
		if (pendingCount > 0)
		{
			pendingCount--;
			if (pendingCount == 0 && deferredCallback != null)
			{
				TabSelection callback = deferredCallback;
				deferredCallback = null;
				super.startWhenReady(callback);
			}
		}
	}

	@Override
	public final String getUrl()
	{
		return "operaui://startpage";
	}

	@Override
	public final String getIconUrl()
	{
		return null;
	}

	@Override
	public final void onStart()
	{
		super.onStart();
	}

	@Override
	public final void updateCounters()
	{
		// Every section counts as owed. Decliners decrement here at once. Accepting sections
		// decrement through onStep when they finish.
		counter.remaining = controller.sections.size();
		counter.showPending = false;
		counter.hidePending = false;
		for (Iterator iterator = controller.sections.iterator(); iterator.hasNext();)
		{
			StartPageSection section = (StartPageSection)iterator.next();
			SectionContent content = section.content;
			if (content.finishing)
			{
				PendingCounter counter1 = counter;
				// Notifies only when neither flag is set yet, so one pass reports a single show or
				// hide start.
				if (!counter1.hidePending && !counter1.showPending)
					counter1.owner.controller.listener.onHidePending();
				counter1.hidePending = true;
				continue;
			}

			PendingCounter counter2 = counter;
			// The counter is offered as the callback; a true return means this section will call
			// back later.
			if (content.requestFinish(counter2))
			{
				counter2 = counter;
				if (!counter2.showPending && !counter2.hidePending)
					counter2.owner.controller.listener.onShowPending();
				counter2.showPending = true;
				continue;
			}
			// Declining sections are done now; if all decline, remaining reaches zero with no flag
			// set and nothing is reported.
			counter.decrement();
		}

	}

	@Override
	protected final void saveState()
	{
		scrollY = controller.scrollView.getScrollY();
		if (savedState == null)
		{
			// A cleared, reused array keeps no entries from sections that have since been removed.
			savedState = new SparseArray();
		} else
		{
			SparseArray sparsearray = savedState;
			sparsearray.clear();
		}
		StartPageSection section;
		// Saved by view id into one array, so the ids need to be distinct across sections.
		for (Iterator iterator = controller.sections.iterator(); iterator.hasNext(); section.view.saveHierarchyState(savedState))
			section = (StartPageSection)iterator.next();

	}

	@Override
	public final void onHide()
	{
		for (Iterator iterator = controller.sections.iterator(); iterator.hasNext();)
		{
			StartPageSection section = (StartPageSection)iterator.next();
			section.content.onReset();
		}

	}

	@Override
	public final void onEnterState()
	{
		for (Iterator iterator = controller.sections.iterator(); iterator.hasNext();)
		{
			StartPageSection section = (StartPageSection)iterator.next();
			SectionContent content = section.content;
		}
	}

	@Override
	public final void onExitState()
	{
		for (Iterator iterator = controller.sections.iterator(); iterator.hasNext();)
		{
			StartPageSection section = (StartPageSection)iterator.next();
			SectionContent content = section.content;
		}
	}

	@Override
	protected final String getTitleText()
	{
		return controller.title;
	}

	@Override
	protected final void onDeactivate()
	{
		for (Iterator iterator = controller.sections.iterator(); iterator.hasNext();)
		{
			StartPageSection section = (StartPageSection)iterator.next();
			section.content.onLeave();
		}

		// Cleared only after every section has run onLeave.
		controller.transitioning = false;
	}

	@Override
	public final void onDetachSections()
	{
		for (Iterator iterator = controller.sections.iterator(); iterator.hasNext();)
		{
			StartPageSection section = (StartPageSection)iterator.next();
			section.content.onHidden();
		}

	}

	protected StartPageState(StartPageController2 startPageController)
	{
		super(startPageController);
		counter = new PendingCounter(this, (byte)0);
		controller = startPageController;
	}
}

/*
 * Ref-counts dim requests from two pairs of start/end events so the dimmer holds one request while
 * any is open. It also adds or removes the optional start-page sections when the tab setting
 * changes. The first start event supplies the token kept until the count falls back to zero; popup
 * starts use a callback that posts an event when dimming finishes.
 */
package unnamed;

import com.squareup.otto.Subscribe;

import android.view.LayoutInflater;
import android.view.View;

final class StartPageEventListener
{
	/**
	 * Token of the single open dim request; it is removed and cleared when the count drops to
	 * zero.
	 */
	private DimmerCallback dimmerToken;
	private int refCount;
	final StartPageController2 controller;

	private void decrementDimmer()
	{
		refCount--;
		// Any end that leaves the count at zero or below removes the stored request.
		if (refCount <= 0)
		{
			controller.dimmer.removeDimRequest(dimmerToken);
			dimmerToken = null;
		}
	}

	private void incrementDimmer(DimmerCallback listener)
	{
		refCount++;
		// Only the start that lifts the count to one or less adds a request; nested starts just
		// count, and their callbacks are dropped.
		if (refCount <= 1)
		{
			dimmerToken = listener;
			controller.dimmer.addDimRequest(dimmerToken, 0, 0);
		}
	}

	@Subscribe
	public void onSecondEventStart(PopupShownEvent a)
	{
		incrementDimmer(new EventPostCallback(this));
	}

	@Subscribe
	public void onFirstEventStart(DimRequestEvent a)
	{
		incrementDimmer(new NoOpCallback2(this));
	}

	@Subscribe
	public void onSecondEventEnd(PopupHiddenEvent a)
	{
		decrementDimmer();
	}

	@Subscribe
	public void onFirstEventEnd(UndimRequestEvent a)
	{
		decrementDimmer();
	}

	@Subscribe
	public void onTabsChanged(NamedKey namedkey)
	{
		if ("start_page_tabs".equals(namedkey.name))
			if (App.getSettings().getStartPageTabs() == StartPageTabs.ALL)
			{

				// Rebuilds only when just the favorites section remains, with the same order as
				// the controller constructor.
				if (controller.sections.size() <= 1)
				{
					LayoutInflater inflater = LayoutInflater.from(controller.view.getContext());
					if (UiUtils.isExtraSectionEnabled())
					{
						controller.sections.add(new StartPageSection(controller, new StartPageController(), inflater));
					}

					DiscoverFeedController feedController = new DiscoverFeedController();
					controller.sections.add(new StartPageSection(controller, new CategorySpinnerSection(feedController), inflater));
					controller.sections.add(new StartPageSection(controller, feedController, inflater));
					controller.sections.add(new StartPageSection(controller, new CollapsibleSection(feedController), inflater));

					// Attaching is posted rather than done inline, so it runs after this event
					// handler returns.
					if (controller.attached)
						controller.view.post(new StartPageAttacher(controller));
				}
			} else
			{
				StartPageController2 controller = this.controller;
				// Removes from the end down to index 1, so favorites always stays.
				for (; controller.sections.size() > 1;)
				{
					int index = controller.sections.size() - 1;
					StartPageSection section = (StartPageSection)controller.sections.remove(index);

					if (!section.isWrapped)
					{
						// An unwrapped view may sit inside wrappers; this walks up to the ancestor
						// whose direct parent is contentLayout and removes that.
						for (View view = section.view; view != null; view = (View)view.getParent())
						{
							if (view.getParent() != section.controller.contentLayout)
								continue;
							section.controller.contentLayout.removeView(view);
							break;
						}
					} else
					{
						// A wrapped section has its own view in the frame layout and its
						// SectionView in the content layout, so both are removed.
						section.controller.frameLayout.removeView(section.view);
						section.controller.contentLayout.removeView(section.container);
					}
					// Detach the content only after its views are out of the hierarchy, once an
					// attached section has dropped what it registered on attach.
					if (section.controller.attached)
						section.content.onReset();
					section.content.onDetach();
				}
			}
	}

	private StartPageEventListener(StartPageController2 startpagecontroller)
	{
		controller = startpagecontroller;
		refCount = 0;
	}

	StartPageEventListener(StartPageController2 startpagecontroller, byte byte0)
	{
		this(startpagecontroller);
	}
}

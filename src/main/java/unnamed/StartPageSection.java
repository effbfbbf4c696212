/*
 * Ties one SectionContent to the controller and to the views that show it. Content that needs a
 * container gets its view created against the frame layout, plus a SectionView added to the
 * content layout. Other content creates its view directly against the content layout. Height and
 * layout offsets are read from whichever of these takes part in the stacking.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public final class StartPageSection
{
	final StartPageController2 controller;
	public final SectionContent content;
	/**
	 * Fixed at construction from content.needsContainer(); it picks the view that supplies height
	 * and the one removed on teardown.
	 */
	final boolean isWrapped;
	final View view;
	/**
	 * Null for unwrapped sections.
	 */
	final View container;

	/**
	 * Uses identity, not equals, so each content instance matches only its own section.
	 */
	public final boolean ownsContent(SectionContent bridge)
	{
		return content == bridge;
	}

	public final int getContentHeight()
	{
		if (isWrapped)
			return container.getHeight();
		else
			return view.getHeight();
	}

	StartPageSection(StartPageController2 controller, SectionContent content, LayoutInflater inflater)
	{
		this.controller = controller;
		this.content = content;
		isWrapped = content.needsContainer();
		if (isWrapped)
		{
			// The content's view is created against the frame layout; only the SectionView joins
			// the stacked content layout.
			view = content.createView(inflater, controller.frameLayout);
			container = new SectionView(inflater.getContext(), this);
			// Layout params with weight 1; the SectionView's height then comes from its onMeasure.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2, 1.0F);
			controller.contentLayout.addView(container, params);
		} else
		{
			view = content.createView(inflater, controller.contentLayout);
			container = null;
		}
	}

	public final void requestRelayout()
	{
		// Defer the request while the frame is still laying out
		if (controller.frameLayout.layoutInProgress)
			container.post(new SectionLayoutRunnable(this));
		else
			container.requestLayout();
	}

	/**
	 * Only wrapped content receives offsets: its own top-relative scroll position and the one the
	 * scroller will end at.
	 */
	public final void layoutContent(int offset, int scrollOffset)
	{
		if (isWrapped)
			content.onLayoutChanged(offset, scrollOffset);
	}

	public final void attachContent(StartPageController2 controller)
	{
		content.onAttachTo(controller, view);
	}

}

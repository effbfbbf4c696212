/*
 * Builds and runs the start page as an ordered list of StartPageSection rows stacked in one scroll
 * view. The first section is always favorites. When settings ask for all tabs, a shared feed
 * controller backs spinner, feed and collapsible sections, with an optional extra section before
 * them. Scroll callbacks go through layoutSections, which hands each section offsets relative to
 * its own top. StartPageEventListener, registered here, dims the page and rebuilds sections on
 * settings changes. StartPageState saves and restores the section views.
 */
package unnamed;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.opera.android.Dimmer;
import com.opera.android.browser.FastScrollButton;
import com.opera.android.mini.R;
import com.opera.android.startpage.StartPageContentLayout;
import com.opera.android.startpage.StartPageFrameLayout;
import com.opera.android.startpage.StartPageScrollView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StartPageController2 extends BasePage implements FastScrollTarget, StartPageListener
{
	final PendingStateListener listener;
	final StartPageFrameLayout frameLayout;
	public final StartPageScrollView scrollView;
	final StartPageContentLayout contentLayout;
	final String title;
	/**
	 * Order equals the vertical stacking order; offset maths in this class sums heights in list
	 * order.
	 */
	public final List sections;
	final Dimmer dimmer;
	/**
	 * Set while a StartPageState is active, cleared on deactivation.
	 */
	public boolean transitioning;
	/**
	 * Set by onAttached; tells StartPageEventListener whether newly added sections need attaching.
	 */
	boolean attached;

	@Override
	protected final boolean isStartPageTab(Tab tab)
	{
		return tab.getCurrentPage() instanceof StartPageState;
	}

	public StartPageController2(TabManager tm, Context context, PendingStateListener listener)
	{
		super(tm, LayoutInflater.from(context).inflate(R.layout.start_page, null));
		sections = new ArrayList();
		this.listener = listener;
		dimmer = (Dimmer)view.findViewById(R.id.dimmer2);
		scrollView = (StartPageScrollView)view.findViewById(R.id.scrollview_container);
		title = context.getResources().getString(R.string.start_page);
		// The listener is registered once per controller; later setting changes add or remove
		// sections through it.
		EventBus.register(new StartPageEventListener(this, (byte)0), EventChannel.Main);
		frameLayout = (StartPageFrameLayout)view.findViewById(R.id.content);
		contentLayout = (StartPageContentLayout)view.findViewById(R.id.content_container);
		contentLayout.owner = this;
		LayoutInflater inflater = LayoutInflater.from(context);
		sections.add(new StartPageSection(this, new FavoritesFragment(tm), inflater));
		if (App.getSettings().getStartPageTabs() == StartPageTabs.ALL)
		{
			if (UiUtils.isExtraSectionEnabled())
				sections.add(new StartPageSection(this, new StartPageController(), inflater));
			DiscoverFeedController feedController = new DiscoverFeedController();
			sections.add(new StartPageSection(this, new CategorySpinnerSection(feedController), inflater));
			// The spinner, feed and collapsible sections share one DiscoverFeedController
			// instance, so they act on the same feed.
			sections.add(new StartPageSection(this, feedController, inflater));
			sections.add(new StartPageSection(this, new CollapsibleSection(feedController), inflater));
		}
		scrollView.setScrollListener(this);
	}

	@Override
	public final void scrollToEdge(int y)
	{
		// Any value other than FORWARD, including NONE, takes the second branch.
		if (y == ScrollDirection.FORWARD)
			scrollView.animateFullScroll(0x21);
		else
			scrollView.animateFullScroll(0x82);
	}

	@Override
	public final Tab getTabForUri(Uri uri)
	{
		return getActiveTab();
	}

	@Override
	protected final View toContentView(View view1)
	{
		return view1;
	}

	@Override
	protected final PageState createState()
	{
		return new StartPageState(this);
	}

	@Override
	public final Tab getTab()
	{
		return getActiveTab();
	}

	@Override
	public final void updateFastScrollButton(int direction)
	{
		FastScrollButton button;
		int scrollY;
		int height;
		int offset;

		button = (FastScrollButton)frameLayout.getRootView().findViewById(R.id.fast_scroll_button);
		// Offset is the largest scroll position: content height minus viewport height, e.g. 3000 −
		// 800 = 2200.
		scrollY = scrollView.getScrollY();
		height = scrollView.getHeight();
		offset = contentLayout.getHeight() - height;
		// Direction is negated before the next button direction is chosen from scroll position,
		// range and fling threshold.
		button.setDirection(FastScrollButton.nextDirection(button.scrollDirection, button.flingThreshold, -direction, scrollY, offset, height));
		// Any running animator is cancelled first so two animations never drive the button at
		// once.
		if (button.listener != null)
		{
			button.listener.cancel();
			button.listener = null;
		}
		if (button.scrollDirection != ScrollDirection.NONE)
		{
			button.setOnClickListener(new FastScrollClickListener(button, this));
			button.listener = AnimatorInflater.loadAnimator(button.getContext(), UiUtils.fastScrollAnimator);
			button.listener.setTarget(button);
			// The current frame delay is saved before switching to 50 ms and is handed to the
			// animation listener.
			long l1 = AnimatorFactory.getFrameDelay();
			AnimatorFactory.setFrameDelay(50L);
			button.listener.addListener(new FastScrollAnimationListener(button, l1));
			button.listener.start();
		}
	}

	/**
	 * While the scroller is still animating, the position it will end at is used instead of the
	 * current one.
	 */
	private int getScrollTarget(int scrollY)
	{
		StartPageScrollView scrollview = scrollView;
		if (!scrollview.scroller.isFinished())
			return scrollview.scroller.getFinalY();
		else
			return scrollY;
	}

	@Override
	public final void layoutSections(int scrollX, int scrollY, int oldScrollX, int oldScrollY)
	{
		// Each section gets its top-relative offset. Example: heights 400 and 600, scrollY 500
		// gives offsets 500 and 100.
		int scrollTarget = getScrollTarget(scrollY);
		int accumulatedHeight = 0;
		for (Iterator iterator = sections.iterator(); iterator.hasNext();)
		{
			StartPageSection section = (StartPageSection)iterator.next();
			section.layoutContent(scrollY - accumulatedHeight, scrollTarget - accumulatedHeight);
			accumulatedHeight += section.getContentHeight();
		}
	}

	// Returns the vertical offset of the section showing the content, or 0 if none does.
	public final int getSectionOffset(SectionContent content)
	{
		int accumulatedHeight = 0;
		for (Iterator iterator = sections.iterator(); iterator.hasNext();)
		{
			StartPageSection section = (StartPageSection)iterator.next();
			if (section.ownsContent(content))
				return accumulatedHeight;
			accumulatedHeight += section.getContentHeight();
		}
		accumulatedHeight = 0;
		return accumulatedHeight;
	}

	/**
	 * Only the first section owning the content is relaid out.
	 */
	public final void refreshSection(SectionContent content)
	{
		for (Iterator iterator = sections.iterator(); iterator.hasNext();)
		{
			StartPageSection startPageSection = (StartPageSection)iterator.next();
			if (!startPageSection.ownsContent(content))
				continue;
			startPageSection.requestRelayout();
			break;
		}
	}

	/**
	 * Invalidates the section's container, so only wrapped sections have something to redraw here.
	 */
	public final void invalidateSection(SectionContent content, int left, int top, int right, int bottom)
	{
		for (Iterator iterator = sections.iterator(); iterator.hasNext();)
		{
			StartPageSection section = (StartPageSection)iterator.next();
			if (!section.ownsContent(content))
				continue;
			section.container.invalidate(left, top, right, bottom);
			break;
		}
	}

	@Override
	public final void onVisibilityChanged(boolean visible)
	{
		// On becoming visible, this reruns the same layout pass as layoutSections with the current
		// scroll, so sections catch up on scrolling missed while hidden.
		if (visible)
		{
			int scrollTarget = scrollView.getScrollY();
			int logicalScrollTop = getScrollTarget(scrollTarget);
			int accumulatedHeight = 0;
			for (Iterator iterator = sections.iterator(); iterator.hasNext();)
			{
				StartPageSection section = (StartPageSection)iterator.next();
				section.layoutContent(scrollTarget - accumulatedHeight, logicalScrollTop - accumulatedHeight);
				accumulatedHeight += section.getContentHeight();
			}
		}
	}

	@Override
	public final void onAttached()
	{
		attached = true;
		for (Iterator iterator = sections.iterator(); iterator.hasNext();)
		{
			StartPageSection section = (StartPageSection)iterator.next();
			section.attachContent(this);
		}
	}

}

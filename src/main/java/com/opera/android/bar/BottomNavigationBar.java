/*
 * A bottom toolbar that posts the back, forward, home, tabs and menu actions as EventBus events
 * and slides itself in and out. shouldBeVisible combines four flags (keyboardVisible from
 * setShown, menuOpen from setFullscreen, suppressed, and privateTab from the active tab's URL)
 * with the bottom bar mode setting and the orientation. updateVisibility applies that result
 * either with a translation animation, whose listener holds the target, or at once. Showing sets
 * navigationState's bottom padding to the bar height, and hiding sets it to zero. navigationState
 * must be set before any of these run.
 */
package com.opera.android.bar;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;

import com.opera.android.custom_views.OrientationButton;
import com.opera.android.custom_views.OrientationLinearLayout;
import com.opera.android.custom_views.TabCountButton;

import java.util.List;

import unnamed.ActionMenuPopup;
import unnamed.ActionType;
import unnamed.App;
import unnamed.BottomBarClickEvent;
import unnamed.BottomBarEventHandler;
import unnamed.BottomBarMode;
import unnamed.BottomBarVisibilityCallback;
import unnamed.Dimens;
import unnamed.EventBus;
import unnamed.EventChannel;
import unnamed.IdRes;
import unnamed.MainMenuEvent;
import unnamed.MenuAction2;
import unnamed.OnToggleListener;
import unnamed.PopupAnchor;
import unnamed.ScrollOffset;
import unnamed.ShowPopupEvent;
import unnamed.ShowTabsEvent;
import unnamed.Tab;
import unnamed.TabCountPressedEvent;
import unnamed.TabManager;
import unnamed.ToolbarVisibilityManager;
import unnamed.UiUtils;
import unnamed.UrlUtils;

public class BottomNavigationBar extends OrientationLinearLayout implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener
{
	/**
	 * When set, CHECKED_STATE is merged into the drawable state.
	 */
	public boolean checkedState;
	private static final int[] CHECKED_STATE = new int[] { UiUtils.stateHighlighted };
	public TabManager navigationState;
	/**
	 * The bar can show only while keyboardVisible is true and menuOpen, suppressed and privateTab
	 * are all false.
	 */
	private boolean keyboardVisible;
	private boolean menuOpen;
	private boolean suppressed;
	private boolean privateTab;
	/**
	 * Non-null while a slide is in progress; clearAnimator sets it back to null.
	 */
	private ViewPropertyAnimator slideAnimator;
	/**
	 * Its visible field holds the target of the current slide.
	 */
	private final BottomBarVisibilityCallback animationListener = new BottomBarVisibilityCallback(this, (byte)0);
	
	public BottomNavigationBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public BottomNavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BottomNavigationBar(Context context) {
		super(context);
	}

	public static void updateButtons(BottomNavigationBar bottomBar) {
		Tab data = bottomBar.navigationState.getActiveTab();
		// Requires an active tab in navigationState.
		bottomBar.findViewById(IdRes.bottom_back_button).setEnabled(data.canGoBack());
		bottomBar.findViewById(IdRes.bottom_forward_button).setEnabled(data.canGoForward());
	}

	public static void setTabCount(BottomNavigationBar bottomBar, int count) {
		((TabCountButton)bottomBar.findViewById(IdRes.bottom_tab_count_button)).setCount(count);
	}

	public static void updatePrivateState(BottomNavigationBar bottomBar, Tab tabData) {
		// Only a change of the flag triggers a slide; a URL change that keeps the flag does
		// nothing.
		final boolean newPrivateState = UrlUtils.isDiscoverUrl(tabData.getUrl());
		if(newPrivateState != bottomBar.privateTab) {
			bottomBar.privateTab = newPrivateState;
			bottomBar.updateVisibility(true);
		}
	}
	
	/**
	 * The argument becomes updateVisibility's instant flag, not the target; the target still comes
	 * from shouldBeVisible.
	 */
	public static void setBarVisible(BottomNavigationBar bottomBar, boolean visible) {
		bottomBar.updateVisibility(visible);
	}
	
	public static boolean shouldShow(BottomNavigationBar bottomBar) {
		return bottomBar.shouldBeVisible();
	}
	
	public static boolean setSuppressed(BottomNavigationBar bottomBar, boolean suppressed) {
		// Visibility is not recomputed here, so the bar keeps its current state until the next
		// updateVisibility.
		return bottomBar.suppressed = suppressed;
	}
	
	public static boolean isSuppressed(BottomNavigationBar bottomBar) {
		return bottomBar.suppressed;
	}
	
	private int getBarHeight() {
		Resources resources = getResources();
		// landscape is the orientation flag kept by OrientationLinearLayout.
		return landscape ? resources.getDimensionPixelSize(Dimens.bottom_bar_height_landscape) :
				   resources.getDimensionPixelSize(Dimens.bottom_bar_height);
	}
	
	public static ViewPropertyAnimator getAnimator(BottomNavigationBar bottomBar) {
		return bottomBar.slideAnimator;
	}
	
	public static ViewPropertyAnimator clearAnimator(BottomNavigationBar bottomBar) {
		// Always returns null.
		bottomBar.slideAnimator = null;
		return null;
	}
	
	private boolean shouldBeVisible() {
		boolean visible = false;
		if(keyboardVisible &&
				!suppressed &&
				!privateTab &&
				!menuOpen) {
			// Within this branch, AUTO_HIDE in portrait always shows the bar. Otherwise the bar
			// follows ToolbarVisibilityManager.isEnabled() (the toolbars shown).
			if(!keyboardVisible || App.getInstance().getBottomBarMode() != BottomBarMode.AUTO_HIDE || landscape)
				visible = ToolbarVisibilityManager.isEnabled();
			else
				visible = true;
		}
		return visible;
	}
	
	@Override
	public final void onOrientationChanged() {
		super.onOrientationChanged();
		// Resizes the bar for the new orientation, then slides it to the state shouldBeVisible
		// gives.
		getLayoutParams().height = getBarHeight();
		updateVisibility(true);
	}
	
	private void updateVisibility(boolean instant) {
		boolean visible = shouldBeVisible();
		// While suppressed, neither visibility nor padding changes.
		if(!suppressed) {
			if(slideAnimator != null)
			{
				// A slide already heading to the same target is left running; otherwise it is
				// cancelled and a new one starts.
				if(animationListener.visible == visible)
					return;
				slideAnimator.cancel();
			}
			else if(visible == (getVisibility() == VISIBLE)) {
				setContentPadding(visible);
				return;
			}
			// Hiding drops the padding before the bar moves.
			if(!visible) {
				setContentPadding(false);
			}

			final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
			
			if(instant) {
				// With a bar height of 48, the bottom margin is set to -48, which pushes the bar
				// below its slot. Showing then translates from 0 to -48, sliding the bar up into
				// view; hiding translates from -48 back to 0.
				int barHeight = getBarHeight();
				final int fromY, toY;
				
				if(visible) {
					fromY = 0;
					toY = -barHeight;
				} else {
					fromY = -barHeight;
					toY = 0;
				}
				
				params.bottomMargin = -barHeight;
				setLayoutParams(params);
				animationListener.visible = visible;
				slideAnimator = animate();
				slideAnimator.setDuration(getResources().getInteger(UiUtils.bottomBarAnimDuration));
				UiUtils.setTranslationY(this, fromY);
				slideAnimator.translationY(toY).setListener(animationListener);
				// Made visible even when hiding, so the slide out can be seen.
				setVisibility(VISIBLE);
				slideAnimator.start();
			} else {
				// Without a slide, showing resets the margin and sets the padding. Hiding only
				// sets GONE, because the padding was already cleared above.
				if(visible) {
					setVisibility(VISIBLE);
					params.bottomMargin = 0;
					setLayoutParams(params);
					setContentPadding(true);
				} else {
					setVisibility(GONE);
				}
			}
		}
	}
	
	public final boolean showActionMenu(boolean leftSide, View anchor)
	{
		Tab d = navigationState.getActiveTab();
		// Returns false with no popup when there is no history in that direction.
		if(UiUtils.canShowHistoryMenu(d, leftSide))
		{
			// When the bar is shown, the popup is anchored on the pressed button; otherwise it is
			// anchored on the root view's menu_popup_anchor.
			if(getVisibility() == VISIBLE)
			{
				ActionMenuPopup popup = UiUtils.createHistoryPopup(getContext(), d, leftSide, anchor);
				EventBus.post(new ShowPopupEvent(popup, true));
			}
			else
			{
				View source = getRootView().findViewById(IdRes.menu_popup_anchor);
				ActionMenuPopup popup = UiUtils.createHistoryPopupFromView(getContext(), d, leftSide, source);
				EventBus.post(new ShowPopupEvent(popup, true));
			}
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public final void setShown(boolean visible)
	{
		// Only a change recomputes visibility, and it is applied at once rather than animated.
		if(keyboardVisible != visible) {
			keyboardVisible = visible;
			updateVisibility(false);
		}
	}
	
	public final void setFullscreen(boolean open)
	{
		if(menuOpen != open) {
			menuOpen = open;
			updateVisibility(false);
		}
	}

	public final void setContentPadding(boolean enabled)
	{	
		// Padding follows the current orientation's bar height.
		if(enabled)
		{
			navigationState.setBottomPadding(getBarHeight());
		}
		else
		{
			navigationState.setBottomPadding(0);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// BottomBarClickEvent (closing what is open) is posted before any action event, including
		// clicks from ids not listed below; the menu button toggles the menu itself.
		if(id != IdRes.bottom_menu_button)
			EventBus.post(new BottomBarClickEvent());
		// Ids not listed here post only the BottomBarClickEvent.
		if(id == IdRes.bottom_back_button)
			EventBus.post(new ScrollOffset(ActionType.BACK));
		else if(id == IdRes.bottom_forward_button)
			EventBus.post(new ScrollOffset(ActionType.FORWARD));
		else if(id == IdRes.bottom_home_button)
			EventBus.post(MenuAction2.HOME);
		else if(id == IdRes.bottom_tab_count_button)
			EventBus.post(new ShowTabsEvent());
		else if(id == IdRes.bottom_menu_button)
			EventBus.post(new MainMenuEvent());
	}
	
	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		final int[] drawableState;
		// Asks for one extra slot so CHECKED_STATE fits.
		if(checkedState) {
			drawableState = super.onCreateDrawableState(CHECKED_STATE.length + extraSpace);
			mergeDrawableStates(drawableState, CHECKED_STATE);
		}
		else
			drawableState = super.onCreateDrawableState(extraSpace);

		return drawableState;
	}
	
	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();
		// Only children that are OrientationButton get the click listener; the others are skipped.
		for(OnToggleListener button : (List<OnToggleListener>) orientationChildren)
		{
			if(button instanceof OrientationButton)
			{
				((OrientationButton) button).setOnClickListener(this);
			}
		}	
		View tabCount = findViewById(IdRes.bottom_tab_count_button);
		// The touch listener posts TabCountPressedEvent on press-down and returns false, so the
		// click that follows still posts ShowTabsEvent.
		tabCount.setOnTouchListener(this);
		findViewById(IdRes.bottom_back_button).setOnLongClickListener(this);
		findViewById(IdRes.bottom_forward_button).setOnLongClickListener(this);
		// A new handler is subscribed on each inflation.
		EventBus.subscribe(new BottomBarEventHandler(this,(byte)0), EventChannel.Main);
	}
	
	@Override
	public boolean onLongClick(View v)
	{
		int id = v.getId();
		// A long press on back or forward is always consumed, even when showActionMenu finds no
		// history.
		if(id == IdRes.bottom_back_button || id == IdRes.bottom_forward_button)
			showActionMenu(id == IdRes.bottom_back_button, v);
		else
			return false;
		return true;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent me)
	{
		if(v.getId() == IdRes.bottom_tab_count_button && me.getAction() == MotionEvent.ACTION_DOWN)
			EventBus.post(new TabCountPressedEvent());
		return false;
	}
}

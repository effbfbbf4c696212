/*
 * A top toolbar that hosts the omni layout, the back, forward and home buttons, the tab count,
 * menu and search engine buttons, the find-in-page view and a search engine panel, and turns their
 * clicks into EventBus events. setMode switches between the omni layout, find-in-page and the
 * engine panel; entering the panel binds it to the active tab, registers its handler and attaches
 * it to tabListener, and leaving undoes those steps. onFinishInflate must run before init, setMode
 * or updateTheme, because it assigns omniLayout. tabState and tabListener are set from outside and
 * must be present before engine mode or a back/forward long press. As a RegistryListener,
 * onChanged keeps the engine icon in step with the current engine.
 */
package com.opera.android.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.opera.android.FindInPage;
import com.opera.android.TabBar;
import com.opera.android.custom_views.TabCountButton;

import unnamed.ActionBarEventHandler;
import unnamed.ActionBarModeMap;
import unnamed.ActionMenuPopup;
import unnamed.ContextMenuPanel;
import unnamed.PanelDismissCallback;
import unnamed.ActionType;
import unnamed.App;
import unnamed.BackHandler;
import unnamed.BarMode;
import unnamed.Dimens;
import unnamed.DialogHostListener;
import unnamed.EventBus;
import unnamed.EventChannel;
import unnamed.SearchAction;
import unnamed.SearchState;
import unnamed.IdRes;
import unnamed.ViewUtils;
import unnamed.MainMenuEvent;
import unnamed.MenuAction2;
import unnamed.OmniMode;
import unnamed.RegistryListener;
import unnamed.ScrollOffset;
import unnamed.SearchEngineButtonEvent;
import unnamed.SearchEngineInfo;
import unnamed.SearchEnginePanel;
import unnamed.SearchEngineRegistry;
import unnamed.SearchEngineSelector;
import unnamed.SearchEngines;
import unnamed.ShowPopupEvent;
import unnamed.ShowTabsEvent;
import unnamed.Tab;
import unnamed.TabCountPressedEvent;
import unnamed.TabManager;
import unnamed.UiUtils;

public class ActionBar extends FrameLayout implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, RegistryListener {
	
	protected OmniLayout omniLayout;
	/**
	 * Single extra drawable state merged in onCreateDrawableState while hasFocusState is set.
	 */
	private static final int[] CHECKED_STATE = new int[] {UiUtils.stateHighlighted};
	/**
	 * Night flag last applied by updateTheme. It starts false, so a first updateTheme in day mode
	 * changes nothing. setMode reads it to tint the find-in-page buttons.
	 */
	private boolean nightMode;
	public boolean hasFocusState;
	/**
	 * Current BarMode value, starting at 0. setMode indexes ActionBarModeMap.ordinalMap with mode
	 * - 1, so any new mode it applies must be at least 1.
	 */
	public int mode;
	/**
	 * Engine panel state. Its view and engineList are filled on the first entry into
	 * SEARCH_ENGINES; its tab, host and event registration last only while that mode is active.
	 */
	public final SearchEnginePanel omniState = new SearchEnginePanel();
	/**
	 * Must be set before setMode enters SEARCH_ENGINES or before a back or forward long press,
	 * since both read the active tab from it.
	 */
	public TabManager tabState;
	public View container;
	/**
	 * Host that panels attach to, used by setMode for the engine panel and by openEnginePanel for
	 * its back and menu closer.
	 */
	public DialogHostListener tabListener;
	public boolean sizeReady;
	/**
	 * Posted once by the first onSizeChanged and then cleared; only an action stored before that
	 * first size change is run here.
	 */
	public Runnable pendingAction;
	/**
	 * May be null, in which case updateTheme skips it.
	 */
	public TabBar tabBar;
	/** The panel of the user's search engines while it is open. */
	private ContextMenuPanel enginePanel;
	
	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ActionBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ActionBar(Context context) {
		super(context);
	}

	private void setIconDrawable(Drawable iconDrawable) {
		((ImageView)findViewById(IdRes.search_engine_icon)).setImageDrawable(iconDrawable);
	}
	
	public static void setTabCount(ActionBar actionBar, int count) {
		((TabCountButton)actionBar.findViewById(IdRes.tab_count_button)).setCount(count);
	}
	
	public static boolean isNightMode(ActionBar actionBar) {
		return actionBar.nightMode;
	}
	
	public static View getContainer(ActionBar actionBar) {
		return actionBar.container;
	}
	
	/**
	 * Night wins over minimal. For example, night with compact gives NIGHT_COMPACT, and day with
	 * minimal gives MINIMAL; the minimal setting is ignored in night mode.
	 */
	public static int getBarStyle() {
        return App.getInstance().isNightMode() ?
                Dimens.isCompact() ?
                        OmniMode.NIGHT_COMPACT :
                        OmniMode.NIGHT :
                App.getInstance().isMinimalMode() ?
                        OmniMode.MINIMAL :
                        OmniMode.NORMAL;
	}

	/**
	 * Shows the omni bar in the bar style and starts handling the bar events. Every call
	 * subscribes another handler to the main channel.
	 */
	public final void init() {
		// Applies the bar style without animation; omniLayout must already be set by
		// onFinishInflate.
		setOmniShown(false);
		omniLayout.setClickEnabled(true);
		EventBus.subscribe(new ActionBarEventHandler(this,(byte)0), EventChannel.Main);
	}
	
	public final void setMode(int mode) {
		// Nothing happens when the mode is unchanged. In night mode, requests for SEARCH_ENGINES
		// or HIDDEN are also ignored, so the bar keeps its current mode.
		if(this.mode != mode && (!App.getInstance().isNightMode() || (mode != BarMode.SEARCH_ENGINES && mode != BarMode.HIDDEN))) {
            // Entering HIDDEN applies the hidden omni mode at once. Leaving HIDDEN restores the
            // bar style with animation.
            if (mode == BarMode.HIDDEN) {
                omniLayout.applyModeImmediately(OmniMode.HIDDEN);
            } else if (this.mode == BarMode.HIDDEN) {
                setOmniShown(true);
            }
            // The old mode is kept so the engine panel is torn down only when leaving
            // SEARCH_ENGINES.
            int oldMode = this.mode;
			this.mode = mode;
			boolean omniVisible;
			int findInPageVisibility;
			// Case 3 hides the omni layout and shows find-in-page; case 4 hides the omni layout
			// and opens the engine panel. Any other case shows the omni layout.
			switch(ActionBarModeMap.ordinalMap[this.mode-1]) {
			case 3:
				omniLayout.setVisibility(View.GONE);
				omniVisible = false;
				findInPageVisibility = View.VISIBLE;
				break;
			case 4:
				// The search engine panel is inflated from its stub on first use
				if(omniState.engineList == null) {
					// After inflate a ViewStub leaves the hierarchy, so looking up the stub id a
					// second time would give null; the null check on engineList keeps this block
					// to a single run.
					LayoutInflater inflater = LayoutInflater.from(getContext());
					omniState.view = ((ViewStub) findViewById(IdRes.search_engine_panel_stub)).inflate();
					SearchEngineSelector selector = SearchEngineSelector.create(0, omniState, true);
					selector.singleChoice = true;
					omniState.engineList = selector;
					omniState.engineList.bind(omniState.view, inflater);
					omniState.refresh();
				}
				omniLayout.setVisibility(View.GONE);
				// Here omniVisible means the engine panel is shown; the omni layout itself is
				// hidden.
				omniVisible = true;
				findInPageVisibility = View.GONE;
				break;
			default:
				omniLayout.setVisibility(View.VISIBLE);
				omniVisible = false;
				findInPageVisibility = View.GONE;
				break;
			}
			
			FindInPage searchView = (FindInPage) findViewById(IdRes.find_in_page);
			// If the find-in-page view is absent, its visibility update and reset are skipped.
			if(searchView != null) {
				searchView.setVisibility(findInPageVisibility);
				// Each entry into find-in-page resets the match counters and status, selects the
				// old text and posts a FIND with an empty query.
				if(this.mode == BarMode.FIND_IN_PAGE) {
					EditText text = (EditText) searchView.findViewById(IdRes.find_in_page_text);
					text.selectAll();
					text.requestFocus();
					boolean dark = this.nightMode;
					// The three buttons are retinted only when the night flag differs from the one
					// the view last applied.
					if(dark != searchView.dark) {
						searchView.dark = dark;
						searchView.previousButton.setDark(dark);
						searchView.nextButton.setDark(dark);
						searchView.closeButton.setDark(dark);
					}
					searchView.matchIndex = 0;
					searchView.matchCount = 0;
					searchView.hasResults = false;
					searchView.updateCounter();
					searchView.findViewById(IdRes.find_in_page_status).setVisibility(View.GONE);
					ViewUtils.showSoftInput(text);
					EventBus.post(new SearchState(SearchAction.FIND, ""));
				}
			}
			// On entry the panel is bound to the active tab and registered for events, and the
			// engine whose id equals the default id is selected. If no id matches, no selection is
			// made.
			if(omniVisible) {
				Tab tab = tabState.getActiveTab();
				DialogHostListener host = tabListener;
				omniState.tab = tab;
				// The next change away from SEARCH_ENGINES undoes this in the branch below.
				EventBus.register(omniState.eventHandler);
				omniState.refresh();
				String defaultId = SearchEngines.getDefaultEngineId();
				for (SearchEngineInfo info : SearchEngines.getEngines()) {
					if (info.id.equals(defaultId)) {
						omniState.engineList.select(info.engine);
						break;
					}
				}
				omniState.view.setVisibility(View.VISIBLE);
				// The host is captured at entry, so the host detached on leaving is the one
				// attached here, even if tabListener changes in between.
				omniState.host = host;
				omniState.host.attach(omniState);
			} else if (oldMode == BarMode.SEARCH_ENGINES) {
				omniState.tab = null;
				if (omniState.popup.isShowing()) {
					omniState.popup.dismiss();
				}
				EventBus.unregister(omniState.eventHandler);
				omniState.view.setVisibility(View.GONE);
				omniState.host.detach(omniState);
				omniState.host = null;
            }
		}
	}
	
	/**
	 * With animate true the omni layout animates to the style; with false the style is applied
	 * immediately.
	 */
	public final void setOmniShown(boolean animate) {
        int mode = getBarStyle();
        if (animate) {
            omniLayout.setMode(mode);
        } else {
            omniLayout.applyModeImmediately(mode);
        }
	}
	
	public final void updateTheme() {
		boolean nightMode = App.getInstance().isNightMode();
		// Resources are swapped only on a real change of the night flag. In night mode the tab bar
		// is shown; in day mode it and its separator are hidden.
		if(this.nightMode != nightMode) {
			this.nightMode = nightMode;
			
			omniLayout.onLayoutChanged();
			int expandDrawableID = nightMode ? Dimens.menu_icon_night : Dimens.menu_icon;
			setBackgroundResource(Dimens.action_bar_background);

			ImageView omniMenuButton = (ImageView) findViewById(IdRes.menu_button);
			omniMenuButton.setImageResource(expandDrawableID);
			omniMenuButton.setBackgroundResource(Dimens.menu_button_background);

			if (tabBar != null) {
				if (nightMode) {
					tabBar.show(tabState);
				} else {
					tabBar.getRootView().findViewById(IdRes.tab_bar_separator).setVisibility(View.GONE);
					tabBar.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/** Shows or hides the back, forward and home buttons (hidden when the bottom bar has them). */
	public final void setShowsNavigation(boolean shows) {
		int visibility = shows ? View.VISIBLE : View.GONE;
		findViewById(IdRes.back_button).setVisibility(visibility);
		findViewById(IdRes.forward_button).setVisibility(visibility);
		findViewById(IdRes.home_button).setVisibility(visibility);
	}

	/** Lays the bar out again for the current layout settings (compact, night). */
	public final void refreshLayout() {
		// updateTheme calls onLayoutChanged only when the night flag changes. The second call
		// makes a layout-only change, such as compact, take effect.
		updateTheme();
		omniLayout.onLayoutChanged();
		requestLayout();
	}

	/** Opens the panel of the user's search engines, unless it is open; back or menu closes it. */
	private void openEnginePanel() {
		// Only one panel exists at a time; dismissCallback clears the field, which lets a later
		// long press make a new one.
		if (enginePanel == null) {
			enginePanel = new ContextMenuPanel(this, SearchEngineRegistry.getInstance());
			// Back and menu both call close(false) on the panel.
			final BackHandler closer = new BackHandler() {
				@Override
				public void onBackPressed() {
					enginePanel.close(false);
				}

				@Override
				public void onMenuPressed() {
					enginePanel.close(false);
				}
			};
			tabListener.attach(closer);
			enginePanel.dismissCallback = new PanelDismissCallback() {
				@Override
				public void onClosed(boolean applied) {
					// The same closer instance is detached on every close, whatever the applied
					// flag is.
					tabListener.detach(closer);
					enginePanel = null;
				}
			};
		}
	}

	public final void setOmniExpanded(boolean expanded) {
		omniLayout.setExpanded(expanded);
    }

    public final void restoreOmni() {
        setOmniShown(true);
    }
	
	@Override
	public final void onChanged() {
		// With no current engine the icon is cleared.
		if(SearchEngineRegistry.getInstance().currentEngine != null)
			setIconDrawable(SearchEngineRegistry.getInstance().currentEngine.getIcon(getContext()));
		else
			setIconDrawable((Drawable) null);
	}

	@Override
	public void onClick(View v) {
		// Each id maps to one event or to expanding or collapsing the omni bar; other ids do
		// nothing.
		int id = v.getId();
		if(id == IdRes.menu_button)
			EventBus.post(new MainMenuEvent());
		else if(id == IdRes.tab_count_button)
			EventBus.post(new ShowTabsEvent());
		else if(id == IdRes.search_engine_button)
			EventBus.post(new SearchEngineButtonEvent());
        else if (id == IdRes.omni_cancel_button)
			setOmniExpanded(false);
        else if (id == IdRes.urlField)
			// A tap on the address while it is not being edited starts editing it.
			setOmniExpanded(true);
        else if (id == IdRes.back_button)
			EventBus.post(new ScrollOffset(ActionType.BACK));
        else if (id == IdRes.forward_button)
			EventBus.post(new ScrollOffset(ActionType.FORWARD));
        else if (id == IdRes.home_button)
			EventBus.post(MenuAction2.HOME);
	}
	
	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		final int[] drawableState;
		if(hasFocusState) {
			// Asks for one more slot than requested so the merged state fits.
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
		// Back and forward get click listeners for navigation and long click listeners for the
		// history popup.
		View expand = findViewById(IdRes.back_button), collapse = findViewById(IdRes.forward_button);
		expand.setOnLongClickListener(this);
		collapse.setOnLongClickListener(this);
		expand.setOnClickListener(this);
		collapse.setOnClickListener(this);

		View tabCount = findViewById(IdRes.tab_count_button);
		tabCount.setOnClickListener(this);
		// The touch listener returns false, so the click that follows still opens the tabs.
		tabCount.setOnTouchListener(this);
		findViewById(IdRes.home_button).setOnClickListener(this);
        findViewById(IdRes.menu_button).setOnClickListener(this);
        findViewById(IdRes.search_engine_button).setOnClickListener(this);
        // A long press opens the panel of the user's engines, where they are picked or dragged
        // to the trash.
        findViewById(IdRes.search_engine_button).setOnLongClickListener(this);

        // The omni layout routes its clicks to this bar's onClick.
        omniLayout = (OmniLayout) findViewById(IdRes.omni_layout);
        omniLayout.clickListener = this;
		container = findViewById(IdRes.action_bar_container);
	}
	
	@Override
	public boolean onLongClick(View view) {
		int id = view.getId();
		// The engine button long press is always consumed.
		if (id == IdRes.search_engine_button) {
			openEnginePanel();
			return true;
		}
		if(id == IdRes.back_button || id == IdRes.forward_button) {
			Tab tabData = tabState.getActiveTab();
			// True asks for back history and false for forward history. With no such history, the
			// method returns false and the long press is not consumed.
			boolean alternative = id == IdRes.back_button; 
			if(UiUtils.hasHistory(tabData, alternative)) {
				ActionMenuPopup popup = UiUtils.createHistoryPopup(getContext(), tabData, alternative, view);
				EventBus.post(new ShowPopupEvent(popup, true));
				return true;
			}
		}
		return false;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// Only the first size change posts the pending action. It is posted to the handler of the
		// current thread's looper, so it runs after this call returns rather than during it.
		if(!sizeReady)
		{
			sizeReady = true;
			if(pendingAction != null)
			{
				new Handler().post(pendingAction);
				pendingAction = null;
			}
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent me)
	{
		// Only the press-down of the tab count button posts an event; returning false leaves the
		// touch to normal handling.
		if(v.getId() == IdRes.tab_count_button && me.getAction() == MotionEvent.ACTION_DOWN)
			EventBus.post(new TabCountPressedEvent());
		return false;
	}
	

	/** The bar's menu items, set by BrowserActivity: the main menu button, and the page menu. */
	public unnamed.ActionItem primaryMenu;
	public unnamed.ActionItem secondaryMenu;
}

/*
 * Scrollable popup menu that fills its item list and button row from fixed tables picked by the
 * app's feature state, shows and hides itself with scale animations, and sends clicks to a page
 * callback object, the event bus or the hosting activity. refreshMenuItems picks a state (limited,
 * minimal or standard) and rebuilds views only when that state changes. It then moves the
 * compression layout into the slot for that state and updates its flags. show sets gravity and
 * background, starts a scale-in and enables the view; hide starts a scale-out whose end hides the
 * view and runs the stored callback. tabManager and the listener must be set before show, a back
 * long press or a listener-driven click.
 */
package com.opera.android;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.opera.android.custom_views.CompressionLayout;
import com.opera.android.custom_views.StylingImageButton;
import com.opera.android.custom_views.StylingImageView;
import com.opera.android.custom_views.StylingTextView;

import unnamed.ActionMenuPopup;
import unnamed.ActionSwitchMap;
import unnamed.ActionType;
import unnamed.AnimationConfig;
import unnamed.App;
import unnamed.ButtonItem;
import unnamed.BrowserActivity;
import unnamed.Dimens;
import unnamed.EventBus;
import unnamed.EventChannel;
import unnamed.IdRes;
import unnamed.ItemSpec;
import unnamed.MainMenuListener;
import unnamed.MenuAction2;
import unnamed.MenuContainer;
import unnamed.OperaMenuHandler;
import unnamed.MenuState;
import unnamed.OpenMenuEvent;
import unnamed.PageCallbacks;
import unnamed.RefreshEvent3;
import unnamed.ResourceIds;
import unnamed.ScaleAnimations;
import unnamed.ScrollOffset;
import unnamed.Tab;
import unnamed.TabManager;
import unnamed.ToolbarVisibilityManager;
import unnamed.UiUtils;
import unnamed.UrlUtils;

/**
 * The menu is its own click, long-click and animator listener, so one instance receives item
 * clicks, button clicks and the end of its own close animation.
 */
public class OperaMenu extends ScrollView
	implements OnClickListener, OnLongClickListener, MenuContainer, Animator.AnimatorListener
{
	/**
	 * Source of the active tab for button enabling and the back-button history popup; nothing here
	 * assigns it, so it must be set from outside before show or a long press.
	 */
	public TabManager tabManager;

	/**
	 * Looked up in onFinishInflate; updateLayoutParent moves it between the collapsed, minimal and
	 * expanded slots, and updateCompression sets its lock and expanded flags.
	 */
	protected CompressionLayout compressionLayout;

	protected PageCallbacks listener;

	/**
	 * Starts true and changes only through setExpanded; together with the menu state it decides
	 * the slot and compression, and the limited state counts as expanded whatever this holds.
	 */
	protected boolean expanded = true;

	/**
	 * View that gets focus back when a close animation starts; show stores it, and
	 * onAnimationStart or clearFocusedView clears it.
	 */
	private View focusedView;
	/**
	 * Run once at the end of the scale-out started by hide, then dropped.
	 */
	private Runnable closeCallback;
	/**
	 * Set by refreshMenuItems to the chosen table's full-layout flag (true for the full and
	 * limited item tables, false for the minimal one); it picks top or bottom gravity and
	 * background and can lock compression.
	 */
	private boolean darkTheme = true;
	/**
	 * Starts at 0; refreshMenuItems rebuilds views only when the newly chosen MenuState differs
	 * from this value.
	 */
	private int menuState = 0;

	/**
	 * Preferred row height; onMeasure always tries this height first.
	 */
	private final int maxHeight = getResources().getDimensionPixelSize(Dimens.menuItemHeight);
	/**
	 * Fallback row height, used when rows at maxHeight make the content taller than the view.
	 */
	private final int minHeight = getResources().getDimensionPixelSize(Dimens.menuItemMinHeight);

	/**
	 * Each ItemSpec gives the view id that onClick routes on, plus an icon and a text resource;
	 * this table has two rows, the full one seven and the limited one three.
	 */
	private final ItemSpec minimalItems[] = {
		new ItemSpec(IdRes.bookmarksItem, ResourceIds.bookmarksIcon,
			ResourceIds.bookmarksText),
		new ItemSpec(IdRes.historyItem, ResourceIds.historyIcon,
			ResourceIds.historyText),
	};

	private final ItemSpec fullItems[] = {
		new ItemSpec(IdRes.startPageAction, ResourceIds.startPageIcon,
			ResourceIds.startPageText),
		new ItemSpec(IdRes.bookmarksItem, ResourceIds.bookmarksIcon,
			ResourceIds.bookmarksText),
		new ItemSpec(IdRes.historyItem, ResourceIds.historyIcon,
			ResourceIds.historyText),
		new ItemSpec(IdRes.findInPageItem, ResourceIds.findInPageIcon,
			ResourceIds.findInPageText),
		new ItemSpec(IdRes.shareItem, ResourceIds.shareIcon,
			ResourceIds.shareText),
		new ItemSpec(IdRes.downloadsItem, ResourceIds.downloadsIcon,
			ResourceIds.downloadsText),
		new ItemSpec(IdRes.settingsAction, ResourceIds.settingsIcon,
			ResourceIds.settingsText),
	};

	private final ItemSpec limitedItems[] = {
		new ItemSpec(IdRes.exitModeItem, ResourceIds.exitModeIcon,
			ResourceIds.exitModeText),
		new ItemSpec(IdRes.bookmarksItem, ResourceIds.bookmarksIcon,
			ResourceIds.bookmarksText),
		new ItemSpec(IdRes.historyItem, ResourceIds.historyIcon,
			ResourceIds.historyText),
	};

	/**
	 * Button tables fill the button row in order; backButton appears only in this table, and it is
	 * the only id that gets a long-click handler.
	 */
	private final ButtonItem fullButtons[] = {
		new ButtonItem(IdRes.backButton, ResourceIds.backIcon,
				ResourceIds.backDescription),
		new ButtonItem(IdRes.stopButton, ResourceIds.stopIcon,
				ResourceIds.stopDescription),
		new ButtonItem(IdRes.refreshButton, ResourceIds.refreshIcon,
				ResourceIds.refreshDescription),
		new ButtonItem(IdRes.exitButton, ResourceIds.exitIcon,
				ResourceIds.exitDescription),
	};

	private final ButtonItem minimalButtons[] = {
		new ButtonItem(IdRes.startPageAction, ResourceIds.startPageIcon,
			ResourceIds.startPageDescription),
		new ButtonItem(IdRes.stopButton, ResourceIds.stopIcon,
			ResourceIds.stopDescription),
		new ButtonItem(IdRes.refreshButton, ResourceIds.refreshIcon,
			ResourceIds.refreshDescription),
		new ButtonItem(IdRes.settingsAction, ResourceIds.settingsIcon,
			ResourceIds.settingsDescription),
	};

	/**
	 * The limited state uses this alias, so it shows the same four buttons as the minimal state.
	 */
	private final ButtonItem buttons[] = minimalButtons;

	public OperaMenu(Context context)
	{
		super(context);
	}

	public OperaMenu(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public OperaMenu(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * Re-evaluates only the enabled state of the refresh, stop and back buttons; update() goes
	 * through here.
	 */
	public static void refresh(OperaMenu instance)
	{
		instance.updateButtonStates();
	}

	/** Builds the items and buttons for the current menu state (nothing if it is unchanged). */
	public final void refresh()
	{
		refreshMenuItems();
	}

	/**
	 * Inflates one row without attaching it and gives it the spec id so onClick can tell rows
	 * apart; the layout must keep the icon at child 0 and the label at child 1.
	 */
	private View createItemView(LayoutInflater inflater, ViewGroup parent, ItemSpec spec)
	{
		ViewGroup item = (ViewGroup) inflater.inflate(ResourceIds.menuItemLayout, parent, false);
		item.setId(spec.id);
		item.setOnClickListener(this);

		StylingImageView icon = (StylingImageView) item.getChildAt(0);
		icon.setImageResource(spec.iconResId);

		StylingTextView text = (StylingTextView) item.getChildAt(1);
		text.setText(spec.textResId);

		return item;
	}

	/**
	 * Rows and separators alternate, so stepping by two sets only rows; with three rows the
	 * children are 0 to 4 and indexes 0, 2 and 4 get the height.
	 */
	private void setItemsHeight(int height)
	{
		ViewGroup itemsBox = (ViewGroup) findViewById(IdRes.menuItems);
		for (int i = 0; i < itemsBox.getChildCount(); i += 2) {
			View item = itemsBox.getChildAt(i);
			ViewGroup.LayoutParams itemParams = item.getLayoutParams();
			itemParams.height = height;
			item.setLayoutParams(itemParams);
		}
	}

	/**
	 * Ids not present in the current layout are skipped instead of throwing.
	 */
	private void setViewEnabled(int viewId, boolean enabled)
	{
		View view = findViewById(viewId);
		if (view != null) {
			view.setEnabled(enabled);
		}
	}

	/**
	 * The limited state is always treated as expanded; otherwise a collapsed menu uses the
	 * collapsed slot, and an expanded one uses the minimal slot in the minimal state or index 1 of
	 * the expanded slot.
	 */
	private void updateLayoutParent()
	{
		boolean expanded = menuState == MenuState.LIMITED || this.expanded;

		ViewGroup parent;
		int childIndex;
		if (!expanded) {
			parent = (ViewGroup) findViewById(IdRes.collapsedSlot);
			childIndex = 0;
		} else if (menuState == MenuState.MINIMAL) {
			parent = (ViewGroup) findViewById(IdRes.minimalSlot);
			childIndex = 0;
		} else {
			parent = (ViewGroup) findViewById(IdRes.expandedSlot);
			childIndex = 1;
		}

		// The compression layout must already have a parent, as it does after inflation; the slots
		// and spacer change only when the parent differs, so repeated calls do nothing.
		ViewGroup oldParent = (ViewGroup) compressionLayout.getParent();
		if (oldParent != parent) {
			oldParent.removeView(compressionLayout);
			parent.addView(compressionLayout, childIndex);

			oldParent.setVisibility(GONE);
			parent.setVisibility(VISIBLE);

			findViewById(IdRes.collapsedSpacer).setVisibility(expanded ? GONE : VISIBLE);
		}
	}

	/**
	 * Uses top-anchored drawables when darkTheme is true and bottom ones otherwise, each with an
	 * RTL variant; show calls this, and refreshMenuItems calls it when darkTheme changes.
	 */
	private void updateBackground()
	{
		boolean isFullLayout = darkTheme;
		boolean rtl = UiUtils.isRtl(this);

		int background;
		if (isFullLayout) {
			background = rtl ? Dimens.menuBackgroundTopRtl : Dimens.menuBackgroundTop;
		} else {
			background = rtl ? Dimens.menuBackgroundBottomRtl : Dimens.menuBackgroundBottom;
		}

		setBackgroundResource(background);
	}

	/**
	 * Compression stays unlocked only when the state is not limited, the menu is not expanded and
	 * darkTheme is true; each flag triggers a relayout only when it actually changes.
	 */
	private void updateCompression()
	{
		boolean lockCompression = menuState == MenuState.LIMITED || expanded || !darkTheme;

		if (compressionLayout.compressionLocked != lockCompression) {
			compressionLayout.compressionLocked = lockCompression;
			compressionLayout.requestLayout();
		}

		if (compressionLayout.expanded != expanded) {
			compressionLayout.expanded = expanded;
			compressionLayout.requestLayout();
		}
	}

	/**
	 * show and hide both call this, so opening and closing use the same corner.
	 */
	private int getAnimationType()
	{
		boolean rtl = UiUtils.isRtl(this);

		int openAnimation = rtl ? AnimationConfig.TOP_LEFT : AnimationConfig.TOP_RIGHT;
		int closeAnimation = rtl ? AnimationConfig.BOTTOM_LEFT : AnimationConfig.BOTTOM_RIGHT;

		// The minimal state sits at the bottom, the others at the top. The side is right in LTR
		// and left in RTL.
		return menuState != MenuState.MINIMAL ? openAnimation : closeAnimation;
	}

	/**
	 * Refresh is enabled for a non-internal, URL-like address that has a title, or for the two
	 * special URL kinds; stop is enabled for that same page or while loading, and back when the
	 * tab can go back. For example, a loading internal page with no title gets stop and not
	 * refresh, unless its URL is one of the special kinds.
	 */
	private void updateButtonStates()
	{
		final Tab tab = tabManager.getActiveTab();
		String url = tab.getUrl();

		boolean validUrl = !UrlUtils.isInternalUrl(url)
			&& UrlUtils.looksLikeUrl(url)
			&& !TextUtils.isEmpty(tab.getTitle());

		boolean enableRefresh = validUrl
			|| UrlUtils.isDiscoverUrl(url)
			|| UrlUtils.isOperaUiTestUrl(url);

		boolean enableStop = validUrl || tab.isLoading();

		setViewEnabled(IdRes.refreshButton, enableRefresh);
		setViewEnabled(IdRes.stopButton, enableStop);

		boolean enableMenus = tab.canGoBack();
		setViewEnabled(IdRes.backButton, enableMenus);
	}

	public final void setListener(PageCallbacks pageCallbacks)
	{
		this.listener = pageCallbacks;
	}

	@Override // MenuContainer
	public final void show(View focused)
	{
		// Saved so this view gets focus back once the close animation starts.
		focusedView = focused;
		findViewById(IdRes.menuContent).requestFocus();

		// Only the standard and limited states turn toolbar visibility on here; hide posts its
		// refresh event for the same two states.
		if (menuState == MenuState.STANDARD ||
			menuState == MenuState.LIMITED) {
			ToolbarVisibilityManager.setEnabled(true);
		}

		updateButtonStates();

		compressionLayout.resetCompression();

		// Horizontal gravity is right, or left in RTL; vertical gravity is top when darkTheme is
		// true and bottom otherwise.
		boolean rtl = UiUtils.isRtl(this);
		int layoutGravity = Gravity.RIGHT;
		boolean isFullLayout = darkTheme;
		if (rtl) {
			layoutGravity = Gravity.LEFT;
		}
		int gravity = layoutGravity | (isFullLayout ? Gravity.TOP : Gravity.BOTTOM);
		// The parent must give FrameLayout params, or this cast throws.
		FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) getLayoutParams();
		fl.gravity = gravity;
		setLayoutParams(fl);

		updateBackground();

		// This animator gets no listener, so the onAnimation callbacks here fire only for the
		// scale-out started by hide.
		Animator dlg = ScaleAnimations.createScaleIn(this, getAnimationType());
		dlg.start();
		setEnabled(true);
		setVisibility(VISIBLE);

		// Requests layout on this view and each ancestor up to the root, so the new gravity and
		// content are measured again.
		View view = this;
		do {
			view.requestLayout();
			ViewParent viewParent = view.getParent();
			view = viewParent instanceof View ? (View) viewParent : null;
		} while (view != null);
	}

	@Override // MenuContainer
	public final void hide(Runnable callback)
	{
		// Replaces any callback from an earlier hide that has not finished yet; only the latest
		// one runs.
		closeCallback = callback;
		if (menuState == MenuState.STANDARD ||
			menuState == MenuState.LIMITED) {
			EventBus.post(new RefreshEvent3());
		}
		// With this object as listener, the start clears focus and disables clicks, and the end
		// hides the view and runs the callback.
		Animator animator = ScaleAnimations.createScaleOut(this, getAnimationType());
		animator.addListener(this);
		animator.start();
	}

	@Override // Animator.AnimatorListener
	public final void onAnimationCancel(Animator animator)
	{}

	public final void setExpanded(boolean expanded)
	{
		// Only a real change moves the compression layout and updates its flags.
		if (this.expanded != expanded) {
			this.expanded = expanded;

			updateLayoutParent();
			updateCompression();
		}
	}

	public final boolean isVisible()
	{
		return getVisibility() == View.VISIBLE;
	}

	public final void refreshMenuItems()
	{
		int newMenuState;
		// The limited state takes priority over minimal, and standard is the fallback.
		if (App.getFeatures().isLimited())
		{
			newMenuState = MenuState.LIMITED;
		}
		else if (App.getFeatures().isMinimal())
		{
			newMenuState = MenuState.MINIMAL;
		}
		else
		{
			newMenuState = MenuState.STANDARD;
		}
		// An unchanged state skips the rebuild, so repeated calls are cheap.
		if (menuState != newMenuState)
		{
			// Stored before the switch; the decrement below changes only the local copy, which
			// serves as a zero-based index.
			menuState = newMenuState;

			ItemSpec[] menuItems;
			ButtonItem[] menuButtons;
			boolean isFullLayout;
			// the switch map turns the menu state into its case number
			switch (ActionSwitchMap.menuStateCases[--newMenuState])
			{
				case 1 -> {
					menuItems = fullItems;
					menuButtons = fullButtons;
					isFullLayout = true;
				}
				case 2 -> {
					menuItems = minimalItems;
					menuButtons = minimalButtons;
					isFullLayout = false;
				}
				case 3 -> {
					menuItems = limitedItems;
					menuButtons = buttons;
					isFullLayout = true;
				}
				// An unmapped case returns after menuState is already updated and leaves the
				// current views as they are.
				default -> {
					return;
				}
			}

			// rebuild the item list with a separator between items
			ViewGroup itemsBox = (ViewGroup) findViewById(IdRes.menuItems);
			itemsBox.removeAllViews();

			int separatorLayoutId = ResourceIds.menuSeparatorLayout;
			LayoutInflater inflater = LayoutInflater.from(getContext());
			// There must be at least one item: the first row goes in without a separator and each
			// later row follows one, so three items give five children.
			itemsBox.addView(createItemView(inflater, itemsBox, menuItems[0]));
			for (int i = 1; i < menuItems.length; ++i) {
				inflater.inflate(separatorLayoutId, itemsBox, true);
				itemsBox.addView(createItemView(inflater, itemsBox, menuItems[i]));
			}

			// set up the buttons, which sit at every second child position
			ViewGroup navigationBox = (ViewGroup) findViewById(IdRes.menuButtons);
			// Button i goes to child i*2, so children 0, 2, 4 and 6 are used and odd children are
			// left untouched; n buttons need at least 2n-1 children.
			for (int i = 0; i < menuButtons.length; ++i) {
				StylingImageButton imageButton = (StylingImageButton) navigationBox.getChildAt(i * 2);

				ButtonItem newButton = menuButtons[i];

				// Ids change between tables, so each rebuild enables and re-identifies the
				// buttons; updateButtonStates later finds them by these new ids.
				imageButton.setEnabled(true);
				imageButton.setId(newButton.id);
				imageButton.setImageResource(newButton.iconResId);
				imageButton.setContentDescription(imageButton.getContext().getResources().getString(newButton.descriptionResId));
				imageButton.setOnClickListener(this);

				if (menuButtons[i].id == IdRes.backButton) {
					imageButton.setOnLongClickListener(this);
				}
			}

			// The background is redrawn only when the layout kind changes.
			if (this.darkTheme != isFullLayout) {

				this.darkTheme = isFullLayout;
				updateBackground();
			}

			// Placement and compression depend on the new state and darkTheme, so they run last.
			updateLayoutParent();
			updateCompression();
		}
	}

	@Override // Animator.AnimatorListener
	public final void onAnimationEnd(Animator animator)
	{
		// Reached only for the scale-out from hide; the callback is cleared after it runs, so it
		// runs only once.
		setVisibility(GONE);
		if (closeCallback != null) {
			closeCallback.run();
			closeCallback = null;
		}
	}

	@Override // MenuContainer
	public final void clearFocusedView()
	{
		// Stops the next close from moving focus back to the saved view.
		focusedView = null;
	}

	@Override // Animator.AnimatorListener
	public final void onAnimationRepeat(Animator animator)
	{}

	@Override // MenuContainer
	public final void update()
	{
		// Updates only button enabled states; the instance refresh() is what rebuilds the items.
		refresh(this);
	}

	@Override // Animator.AnimatorListener
	public final void onAnimationStart(Animator animator)
	{
		// Focus goes back only if the saved view is still shown; the reference is cleared either
		// way.
		if (focusedView != null) {
			if (focusedView.isShown()) {
				focusedView.requestFocus();
			}
			focusedView = null;
		}
		// Disabling at the start of the close makes onClick ignore taps while the menu shrinks;
		// show enables it again.
		setEnabled(false);
	}

	@Override // OnClickListener
	public void onClick(View v)
	{
		// listener must be set through setListener before any click reaches the refresh, stop
		// or item branches.
		if (!isEnabled()) {
			return;
		}
		// Routing is by view id, so an id that appears as both an item and a button, such as
		// startPageAction, acts the same from either place.
		int id = v.getId();
		if (id == IdRes.backButton) {
			EventBus.post(new ScrollOffset(ActionType.BACK));
			EventBus.post(new OpenMenuEvent());
		} else if (id == IdRes.refreshButton) {
			listener.reloadCurrentTab();
		} else if (id == IdRes.startPageAction) {
			EventBus.post(MenuAction2.START_PAGE);
		} else if (id == IdRes.exitButton) {
			EventBus.post(MenuAction2.EXIT);
		} else if (id == IdRes.stopButton) {
			listener.stopLoading();
			EventBus.post(new OpenMenuEvent());
		} else if (id == IdRes.historyItem) {
			listener.onHistoryClicked();
		} else if (id == IdRes.settingsAction) {
			listener.openSettings();
		} else if (id == IdRes.bookmarksItem) {
			listener.onBookmarksClicked();
		} else if (id == IdRes.findInPageItem) {
			((MainMenuListener) getContext()).showFindInPage();
		} else if (id == IdRes.shareItem) {
			((MainMenuListener) getContext()).onLoadFinished();
		} else if (id == IdRes.downloadsItem) {
			((MainMenuListener) getContext()).onLoadFailed();
			EventBus.post(new OpenMenuEvent());
		} else if (id == IdRes.exitModeItem) {
			listener.onExitModeClicked();
			EventBus.post(new OpenMenuEvent());
		}
	}

	@Override // View
	public void onFinishInflate()
	{
		super.onFinishInflate();

		// Must run before any refresh or show, since both use compressionLayout.
		compressionLayout = (CompressionLayout) findViewById(IdRes.compressionLayout);

		// Registers a handler for this menu on the main event channel once inflation finishes.
		EventBus.subscribe(new OperaMenuHandler(this), EventChannel.Main);
	}

	@Override // OnLongClickListener
	public boolean onLongClick(View v)
	{
		Tab tab = tabManager.getActiveTab();
		// Returning false leaves the long press unconsumed when there is no history to show.
		// The menu's back button lists the pages back, as the bars' back buttons do.
		if (!UiUtils.hasHistory(tab, true)) {
			return false;
		}

		Context context = getContext();
		// The popup is anchored to a view found from the root view, and the context must be the
		// browser activity, which keeps the popup.
		ActionMenuPopup popupMenu = UiUtils.createHistoryPopup(context, tab, true, getRootView().findViewById(IdRes.popupAnchor));
		((BrowserActivity) context).setPopupAnchor(popupMenu);
		EventBus.post(new OpenMenuEvent());

		return true;
	}

	/**
	 * If rows at maxHeight make the content taller than this view's measured height, for example
	 * 400 px of content in 300 px, the rows drop to minHeight and the view is measured once more.
	 */
	@Override // View
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Reset on every pass, so more space can bring rows back to full height after an earlier
		// shrink.
		setItemsHeight(maxHeight);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (getMeasuredHeight() < findViewById(IdRes.menuContent)
			.getMeasuredHeight() && minHeight < maxHeight) {
			setItemsHeight(minHeight);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}

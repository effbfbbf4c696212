/*
 * Runs the full-screen tab switcher: a tab container, a button strip at the top or bottom, a
 * billboard showing the page, and a transition view that scales the page into its tab thumbnail
 * and back. show() hides the dim overlay and posts an open step; reloadTabs fills the container
 * and calls showTab, which either animates at once through startSnapshotAnimation or waits on a
 * FadeTask through updateFade, while openMenu and hideMenu animate the strip. hide() either drops
 * a menu that never opened or animates it out, and resetTransition undoes the transition state
 * kept in TransitionHolder. Snapshots are reference counted, so a retain or creation here is
 * paired with a release. Thumbnails of changed tabs are collected by markPending and saved to
 * files prefixed tabbitmap_, by a delayed runnable or by populateTabs when the menu goes inactive;
 * loadBitmaps reads them back into the cache.
 */
package com.opera.android;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opera.android.custom_views.OrientationLinearLayout;
import com.opera.android.custom_views.StylingTextView;
import com.opera.android.custom_views.TabCountButton;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedByInterruptException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import unnamed.UiUtils;
import unnamed.EventBus;
import unnamed.EventChannel;
import unnamed.ImageCache;
import unnamed.VisibilityChangedEvent;
import unnamed.BitmapSource;
import unnamed.EncodedImage;
import unnamed.ImageCodec;
import unnamed.MenuController;
import unnamed.MenuAction;
import unnamed.OpenEvent;
import unnamed.TabMenuCallbacks;
import unnamed.OpenRunnable;
import unnamed.SwitchRunnable;
import unnamed.EndRunnable;
import unnamed.BitmapSaveRunnable;
import unnamed.DelayedAnimation;
import unnamed.FadeTask;
import unnamed.FadeListener;
import unnamed.BitmapEntry;
import unnamed.MainLoader;
import unnamed.TabMenuListener;
import unnamed.BitmapTask;
import unnamed.TabItem;
import unnamed.TransitionHolder;
import unnamed.TransitionRunnable;
import unnamed.ScaleAnimations;
import unnamed.AnimationConfig;
import unnamed.ToolbarVisibilityManager;
import unnamed.TelephonyHelper;
import unnamed.TabSelection;
import unnamed.TabSource;
import unnamed.AnimationType;
import unnamed.LoadRequest;
import unnamed.LoadRequestBuilder;
import unnamed.ActionMode;
import unnamed.Tab;
import unnamed.TabManager;
import unnamed.DrawableLoader;
import unnamed.SyncedTabsFragment;
import unnamed.MenuContainer;
import unnamed.StripAnimator;
import unnamed.CallbackRegistry;
import unnamed.NotificationListener;
import unnamed.Priority;
import unnamed.Snapshot;
import unnamed.EaseInterpolator;
import unnamed.ViewUtils;
import unnamed.Dimens;
import unnamed.IdRes;
import unnamed.ResourceIds;
import unnamed.TaskRunner2;
import unnamed.ThumbnailEntry;

/**
 * The menu is its own click listener for every strip and action button, the animation listener for
 * its transitions, and the receiver of tab events from the tab manager.
 */
public class TabMenu extends FrameLayout implements TabMenuCallbacks, View.OnClickListener, Animation.AnimationListener, MenuContainer, NotificationListener {
	public TabManager tabManager;
	public TabMenuListener listener;
	public TabContainer tabContainer;
	public TransitionHolder transition;
	/**
	 * While false, markPending only records tabs and populateTabs(true) does nothing; setActive
	 * writes this flag.
	 */
	public boolean updatesEnabled;
	/**
	 * Non-null while an asynchronous save runs; populateTabs starts no second save until
	 * clearBitmapTask resets it.
	 */
	public BitmapTask bitmapTask;
	/** The task reading the saved thumbnails, while it runs. */
	public AsyncTask thumbnailTask;
	/** Cleared when the saved thumbnails no longer match the tabs. */
	public boolean thumbnailsValid = true;
	private TextView titleView;
	private View dimView;
	private BillboardContainer billboardFirst;
	private BillboardContainer billboardSecond;
	private BillboardContainer activeBillboard; // currently active billboard from the billboard pair
	private View horizontalStrip;
	private OrientationLinearLayout verticalStrip;
	/**
	 * The strip matching atTop, horizontalStrip at the top and verticalStrip at the bottom;
	 * strip-only show and hide animations run on it.
	 */
	private View activeStrip;
	/**
	 * Bound to activeStrip; setTopPosition cancels it and builds a new one whenever the active
	 * strip changes.
	 */
	private StripAnimator stripAnimator;
	/**
	 * Bound to the whole menu and used by hideMenu(true); cancelAnimations stops it together with
	 * stripAnimator.
	 */
	private final StripAnimator secondaryAnimator;
	private boolean atTop;
	private boolean compactMode;
	/**
	 * Reference-counted page image for the billboard background; setSnapshot is the only writer
	 * and keeps one reference of its own.
	 */
	private Snapshot snapshot;
	/**
	 * Set while a new tab or a tab switch is under way; reopenTab then redraws the billboard
	 * instead of closing, and closeMenu clears it.
	 */
	private boolean refreshPending;
	private Tab currentTab;
	/** The view that had focus when the tab menu was opened. */
	private View pendingFocusView;
	/**
	 * True from show() until openMenu(); while set the dim overlay is invisible and hide() drops
	 * the menu without animating.
	 */
	private boolean overlayHidden;
	/**
	 * True from openMenu until hideMenu; onAnimationStart restores focus only when it is false,
	 * and clearSelection acts only when it is true.
	 */
	private boolean opening;
	private FadeTask fadeTask;
	/**
	 * Action handed to hide() for the animated path, read back through getPendingAction and
	 * cleared by clearPendingAction.
	 */
	private Runnable pendingAction;
	/** Set when the tab being switched to is not the current one. */
	private boolean tabSwitching;
	/** Set from an open request until the menu is hidden or the open has finished. */
	private boolean busy;
	/** Tabs whose bitmaps still need to be saved. */
	private final Set pendingTabs;
	/**
	 * The posted BitmapSaveRunnable; while it is non-null, further markPending calls add tabs
	 * without posting again.
	 */
	private Runnable delayedRunnable;
	/**
	 * Created on the constructing thread and used only for the delayed thumbnail save.
	 */
	private final Handler handler;

	/**
	 * Defaults put the strip at the top in compact form, so a first setTopPosition(true) or
	 * setCompactMode(true) changes nothing; the other two constructors repeat the same setup.
	 */
	public TabMenu(Context context) {
		super(context);
		this.atTop = true;
		this.compactMode = true;
		this.secondaryAnimator = new StripAnimator(this, this);
		CallbackRegistry.getInstance().register(this);
		this.pendingTabs = new HashSet();
		this.updatesEnabled = true;
		this.handler = new Handler();
	}

	public TabMenu(Context context, AttributeSet attributes) {
		super(context, attributes);
		this.atTop = true;
		this.compactMode = true;
		this.secondaryAnimator = new StripAnimator(this, this);
		CallbackRegistry.getInstance().register(this);
		this.pendingTabs = new HashSet();
		this.updatesEnabled = true;
		this.handler = new Handler();
	}

	public TabMenu(Context context, AttributeSet attributes, int defStyle) {
		super(context, attributes, defStyle);
		this.atTop = true;
		this.compactMode = true;
		this.secondaryAnimator = new StripAnimator(this, this);
		CallbackRegistry.getInstance().register(this);
		this.pendingTabs = new HashSet();
		this.updatesEnabled = true;
		this.handler = new Handler();
	}

	/**
	 * Returns (i + 1) slot widths plus i paddings, truncated to int. With slot width 100 and
	 * padding 10, i = 0 gives 100 and i = 1 gives 210.
	 */
	private static int computeSpacing(int i, float x, float v) {
		return (int) (x * (i + 1) + (i * v));
	}

	/**
	 * Public entry to writeBitmaps for a caller running the save on a task; returns the items
	 * whose file was written.
	 */
	public static List saveBitmaps(TabItem[] items, ImageCache bitmaps, AsyncTask task, Activity activity) {
		return writeBitmaps(items, bitmaps, task, activity);
	}

	/**
	 * Below 99 tabs the new-tab controls are enabled with the normal label, color and icon; at 98
	 * tabs they stay usable, at 99 or more they show the limit text and a disabled icon. Both
	 * strips are updated, and the private-tab item only once the action menu has been inflated.
	 */
	private void updateTabCount(int tabCount) {
		boolean b = tabCount < 99;
		Resources res = getResources();
		Drawable actionDrawable;
		String menuTitle;
		int black;
		if (b) {
			menuTitle = res.getString(ResourceIds.new_tab);
			black = res.getColor(UiUtils.new_tab_text);
			actionDrawable = DrawableLoader.load(this.getContext(), ResourceIds.ic_new_tab);
		} else {
			menuTitle = res.getString(ResourceIds.tab_limit_reached);
			black = res.getColor(UiUtils.new_tab_text_disabled);
			actionDrawable = DrawableLoader.load(this.getContext(), ResourceIds.ic_new_tab_disabled);
		}
		TextView menuTitleView = (TextView) this.findViewById(IdRes.menu_new_private_tab);
		if (menuTitleView != null) {
			menuTitleView.setTextColor(black);
			menuTitleView.setEnabled(b);
		}
		View[] views = {this.horizontalStrip, this.verticalStrip};
		for (int i = 0; i < views.length; i++) {
			// A strip's new-tab button is either a plain icon, which only gets the drawable, or a
			// StylingTextView, which also gets the label and color.
			View v = views[i].findViewById(IdRes.new_tab_button);
			v.setEnabled(b);
			if (v instanceof ImageView) {
				((ImageView) v).setImageDrawable(actionDrawable);
			} else {
				StylingTextView stylingTextView = (StylingTextView) v;
				stylingTextView.setText(menuTitle);
				stylingTextView.setTextColor(black);
				stylingTextView.setDrawable(actionDrawable, null, true);
			}
		}
	}

	/**
	 * Reads each entry's file back into the disk cache under key.hashCode(), so the key must hash
	 * the same way it did when the thumbnail was stored.
	 */
	public static void loadBitmaps(Activity activity, ImageCache cache, BitmapEntry[] entries) {
		for (BitmapEntry entry : entries) {
			Object key = entry.key;
			String fileName = entry.fileName;
			InputStream in = null;
			try {
				in = activity.openFileInput(fileName);
				// Each file holds a 4-byte big-endian length (the ByteBuffer default) followed by
				// that many encoded bytes, the layout writeBitmaps produces. A file cut short or a
				// length of zero or less leaves the entry out, and any exception skips only that entry.
				byte[] arr = new byte[4];
				if (in.read(arr) < arr.length) {
					continue;
				}
				int length = ByteBuffer.wrap(arr).asIntBuffer().get();
				if (length > 0) {
					// if bitmap has data
					byte[] bytes = new byte[length];
					int total = 0;
					// A single read may return fewer bytes than asked, so reading loops until the
					// declared length is filled or the stream ends.
					while (total < length) {
						int n = in.read(bytes, total, length - total);
						if (n < 0) {
							break;
						}
						total += n;
					}
					if (total < length) {
						continue;
					}
					EncodedImage image = ImageCodec.transform(bytes);
					// Only data that ThumbnailEntry.create accepts is cached; anything else is
					// dropped without notice.
					if (ThumbnailEntry.create(image) != null) {
						cache.diskCache.put(Integer.valueOf(key.hashCode()), image);
					}
				}
			} catch (Exception e_) {
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e_) {
					}
				}
			}
		}
	}

	private void setBillboardBackground(Drawable incomingDrawable) {
		ViewUtils.setBackground(this.activeBillboard, incomingDrawable);
	}

	/**
	 * In left-to-right layouts the right margin is set and in right-to-left the left one; the view
	 * must carry LinearLayout params or the cast fails.
	 */
	private void setStartMargin(View view, int incomingMargin) {
		LinearLayout.LayoutParams layoutParams;
		layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		if (UiUtils.isRtl(this)) {
			layoutParams.leftMargin = incomingMargin;
		} else {
			layoutParams.rightMargin = incomingMargin;
		}
		view.setLayoutParams(layoutParams);
	}

	/**
	 * Runs the animation prepared by showTab on the transition view, with the given snapshot shown
	 * in it. With b true the menu opens; with b false only the active strip is hidden.
	 */
	private void startSnapshotAnimation(Tab tab, Animation animation_transiton, Snapshot snapshot, boolean b, boolean preventTransitionOverlay) {
		(this.transition).setSnapshot(snapshot);
		Animation overlayAlphaAnimation;

		// With preventTransitionOverlay the overlay view cross-fades over the same duration, from
		// 0 to 1 while opening and from 1 to 0 while closing; otherwise the overlay is left alone.
		if (preventTransitionOverlay) {
			float fromAlpha;
			if (b) {
				fromAlpha = 0.0F;
			} else {
				fromAlpha = 1.0F;
			}
			overlayAlphaAnimation = new AlphaAnimation(fromAlpha, 1.0F - fromAlpha);
			overlayAlphaAnimation.setDuration(animation_transiton.getDuration());
		} else {
			overlayAlphaAnimation = null;
		}
		if(b) openMenu();
		else hideMenu(false);

		// The tab stays marked as transitioning and the runnable stays stored until
		// resetTransition undoes both.
		tab.setTransitioning(true);
		this.transition.tab = tab;
		this.transition.runnable = new TransitionRunnable(this.transition.menu,
				tab, animation_transiton, this.transition.fadeIn, b);
		// Clears the delayed path so only this immediate animation is tracked.
		this.transition.delayedAnimation = null;
		this.transition.view.setVisibility(View.VISIBLE);
		this.transition.view.startAnimation(animation_transiton);
		if (overlayAlphaAnimation != null) {
			this.transition.overlayView.startAnimation(overlayAlphaAnimation);
		}

	}

	/**
	 * Builds the animation between the full content area and a tab's rectangle in the container.
	 * With b true the page shrinks into the tab as the menu opens; with b false it grows from the
	 * tab back to full size.
	 */
	private void showTab(Tab tab, boolean b) {
		// Input is disabled and any earlier transition cancelled before the new geometry is
		// measured.
		this.setEnabledAll(false);
		this.resetTransition();
		View contentView = this.getRootView().findViewById(IdRes.main_content);
		int incomingTvFr = contentView.getWidth();
		int incomingTvHt = contentView.getHeight();
		int[] loc = new int[2];
		contentView.getLocationInWindow(loc);
		int contentTopY = loc[1];
		this.getLocationInWindow(loc);
		// Distance from this menu's top to the content's top in window coordinates; content at y
		// 100 with the menu at y 0 gives 100, and the transition view is placed there at the
		// content's size.
		int transitionY = contentTopY - loc[1];
		TransitionHolder transitionHolder = this.transition;
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) transitionHolder.view.getLayoutParams();
		layoutParams.width = incomingTvFr;
		layoutParams.height = incomingTvHt;
		layoutParams.topMargin = transitionY;
		transitionHolder.view.setLayoutParams(layoutParams);
		// A fade-in is requested only when growing into a tab other than the active one that has
		// no parent tab.
		this.transition.fadeIn = !b && this.tabSwitching && tab.getParentTab() == null;
		// While opening the container is asked for its default rect (null tab), otherwise for the
		// given tab's rect.
		Rect tabRect = this.tabContainer.tabRect(b ? null : tab);
		View child = this.tabContainer;
		// Move the rect into this view's coordinates.
		do {
			// Adds each ancestor's left and top until this view is reached, which requires
			// tabContainer to be a descendant of this menu.
			tabRect.offset(child.getLeft(), child.getTop());
			child = (View) child.getParent();
		}
		while (child != this);

		int tabRectWidth = tabRect.width();
		int tabRectHt = tabRect.height();
		float fromScaleX;
		float toScaleX;
		float fromScaleY;
		float toScaleY;
		int offsetX;
		int fromY;
		int toY;
		// With content 1000x2000, a 200x400 rect at top 300 and transitionY 100: opening scales
		// both axes from 1 to 0.2 and moves from 0 to 200; closing scales from 0.2 to 1 and moves
		// from 200 to 0.
		if (b) {
			toScaleX = (float) tabRectWidth / incomingTvFr;
			fromScaleY = 1.0F;
			toScaleY = (float) tabRectHt / incomingTvHt;
			toY = tabRect.top - transitionY;
			fromY = 0;
			offsetX = 0;
			fromScaleX = 1.0F;
		} else {
			toScaleX = 1.0F;
			fromScaleY = (float) tabRectHt / incomingTvHt;
			toScaleY = 1.0F;
			// The rect's center minus the content's center: a rect at left 50 and width 200 in a
			// 1000-wide content gives 150 - 500 = -350, so the page slides from -350 to 0.
			offsetX = tabRectWidth / 2 + tabRect.left - incomingTvFr / 2;
			fromY = tabRect.top - transitionY;
			toY = 0;
			fromScaleX = (float) tabRectWidth / incomingTvFr;
		}
		LinearInterpolator interpolator = new LinearInterpolator();
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.setFillAfter(true);
		// The pivot sits at the horizontal center and the top edge, so scaling keeps the page
		// top-centered and the translations supply the remaining movement.
		ScaleAnimation animation = new ScaleAnimation(fromScaleX, toScaleX, fromScaleY, toScaleY,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.0F);
		// Initializing with the content size lets the relative pivot resolve before the set
		// starts.
		animation.initialize(incomingTvFr, incomingTvHt, incomingTvFr, incomingTvHt);
		animation.setInterpolator(interpolator);
		animation.setFillAfter(true);
		animationSet.addAnimation(animation);
		// Only the closing path adds a horizontal slide; opening leaves offsetX at 0.
		if (offsetX != 0) {
			TranslateAnimation slide = new TranslateAnimation(offsetX, 0.0F, 0.0F, 0.0F);
			slide.setInterpolator(new EaseInterpolator());
			slide.setFillAfter(true);
			animationSet.addAnimation(slide);
		}
		TranslateAnimation move = new TranslateAnimation(0.0F, 0.0F, fromY, toY);
		move.setInterpolator(interpolator);
		move.setFillAfter(true);
		animationSet.addAnimation(move);
		animationSet.setDuration(this.getResources().getInteger(UiUtils.tab_transition_duration));
		Snapshot snapshot = null;
		boolean preventTransitionOverlay = false;
		ThumbnailEntry entry;
		// A cached thumbnail is used only when closing; opening always takes the delayed path
		// below.
		if (!b && (entry = this.tabContainer.thumbnailCache.getCachedImage(tab)) != null) {
			// Same size as the content: reuse the entry's snapshot with an extra reference, or
			// build one from the tab and cross-fade the overlay when the entry has none.
			if (entry.width() == incomingTvFr && entry.height() == incomingTvHt) {
				snapshot = entry.getSnapshot();
				if (snapshot != null) {
					snapshot.retain();
				} else {
					snapshot = this.buildSnapshot(tab);
					preventTransitionOverlay = true;
				}
			} else {
				// Different size: a scaled copy at most as wide as the content, with the content's
				// aspect ratio; content 1080x1920 and a 540-wide entry give 540x960.
				int w2 = Math.min(incomingTvFr, entry.width());
				int h = w2 * incomingTvHt / incomingTvFr;
				BitmapSource bitmap = entry.getBitmap();
				if (bitmap != null) {
					snapshot = Snapshot.create(w2, h, entry.getConfig());
					if (snapshot != null) {
						bitmap.drawScaledInto(snapshot.bitmap);
					}
				}
			}
			// The cached entry is recycled once its snapshot or bitmap has been taken, in both
			// size branches.
			entry.recycle();
		} else {
			preventTransitionOverlay = false;
			snapshot = null;
		}
		if (snapshot != null || preventTransitionOverlay) {
			this.startSnapshotAnimation(tab, animationSet, snapshot, b, preventTransitionOverlay);
			// Releases the reference taken above by retain, buildSnapshot or create, after the
			// transition has been handed the snapshot.
			if (snapshot != null) {
				snapshot.release();
			}
		} else {
			// Without a snapshot the animation waits in a DelayedAnimation that becomes the fade
			// task's listener; updateFade starts or reuses the fade for the active tab.
			TransitionHolder transitionHolder2 = this.transition;
			transitionHolder2.delayedAnimation = new DelayedAnimation(transitionHolder2.menu, tab, b, animationSet);
			transitionHolder2.fadeListener = transitionHolder2.delayedAnimation;
			updateFade(transitionHolder2.menu, transitionHolder2.fadeListener, false);
		}
	}

	/**
	 * The identity check keeps a re-set of the same snapshot from releasing it; otherwise the old
	 * one is released and the new one retained, so the field holds exactly one reference of its
	 * own.
	 */
	private void setSnapshot(Snapshot snapshot) {
		if (snapshot != this.snapshot) {
			if (this.snapshot != null) {
				this.snapshot.release();
			}
			this.snapshot = snapshot;
			if (this.snapshot != null) {
				this.snapshot.retain();
			}
		}
	}

	/**
	 * Static bridges that give helper classes access to private members; they forward to the
	 * private methods or fields they name.
	 */
	public static void updateThumbnails(TabMenu controller) {
		controller.clearThumbnailFilters();
	}

	public static void applyTabCount(TabMenu controller, int j) {
		controller.updateTabCountButtons(j);
	}

	/**
	 * A new FadeTask replaces the old one, which is cancelled, when b forces it, when none exists,
	 * or when the existing one belongs to a tab other than the active one. The listener is
	 * replaced only if it differs, and the task is started then only if it has not started, so
	 * repeated calls with the same listener do nothing.
	 */
	public static void updateFade(TabMenu menu, FadeListener listener, boolean b) {
		Tab tab = menu.tabManager.getActiveTab();
		if (b || menu.fadeTask == null || menu.fadeTask.tab != tab) {
			if (menu.fadeTask != null) {
				menu.fadeTask.cancel();
			}
			menu.fadeTask = new FadeTask(menu, tab);
		}
		FadeTask fadeTask = menu.fadeTask;
		if (listener != fadeTask.listener) {
			fadeTask.listener = listener;
			if (!fadeTask.started) {
				fadeTask.start();
			}
		}
	}

	/**
	 * Records the tab for saving and, when updates are enabled and nothing is queued, schedules
	 * one save 10 seconds (10000 ms) later; calls inside that window only add to pendingTabs.
	 */
	public static void markPending(TabMenu menu, Tab tab) {
		menu.pendingTabs.add(tab);
		if (!menu.updatesEnabled || menu.delayedRunnable != null) return;
		menu.delayedRunnable = new BitmapSaveRunnable(menu);

		// Drop the runnable if it could not be posted.
		boolean okay = menu.handler.postDelayed(menu.delayedRunnable, 10000L);
		if (!okay) {
			menu.delayedRunnable = null;
		}
	}

	public static void startTransition(TabMenu menu, Tab tab, Animation anim, Snapshot snapshot, boolean b, boolean preventTransitionOverlay) {
		menu.startSnapshotAnimation(tab, anim, snapshot, b, preventTransitionOverlay);
	}

	public static void applySnapshot(TabMenu menu, Snapshot snapshot) {
		menu.setSnapshot(snapshot);
	}

	public static void setTitleOf(TabMenu menu, String s) {
		menu.setTitle(s);
	}

	public static void removePendingOf(TabMenu menu, List list) {
		menu.removePendingTabs(list);
	}

	/**
	 * Changing the title also rebuilds the position description on the tab container.
	 */
	private void setTitle(String title) {
		this.titleView.setText(title);
		this.updateContentDescription();
	}

	/**
	 * Drops the tabs of the given TabItems from pendingTabs, so only tabs whose files were written
	 * stop counting as unsaved.
	 */
	private void removePendingTabs(List list) {
		Iterator it = list.iterator();
		while (it.hasNext()) {
			pendingTabs.remove(((TabItem) it.next()).tab);
		}
	}

	/**
	 * Public entry to deleteStaleBitmaps for a caller running the cleanup on a task.
	 */
	public static void cleanupBitmaps(TabItem[] incomingItems, AsyncTask task, Activity mainActivity) {
		deleteStaleBitmaps(incomingItems, task, mainActivity);
	}

	public static Tab setCurrentTab(TabMenu controller, Tab tab) {
		controller.currentTab = tab;
		return tab;
	}

	public static TabContainer getTabContainer(TabMenu controller) {
		return controller.tabContainer;
	}

	/**
	 * Writes one file per item, named tabbitmap_ plus bitmapKey, holding a 4-byte big-endian
	 * length and then the encoded bytes from the cache, the layout loadBitmaps reads. Items with
	 * an empty title, no key or not marked saveable are skipped, and a cancelled task stops the
	 * loop. The returned list holds only items whose writes finished without an exception.
	 */
	private static List writeBitmaps(TabItem[] incomingItems, ImageCache cache, AsyncTask task, Activity activity) {
		List tabItem_bitmaps = new LinkedList();
		int count = incomingItems.length;

		for (int i = 0; i < count; ++i) {
			TabItem item = incomingItems[i];
			if (task != null) {
				if (task.isCancelled()) {
					break;
				}
			}
			if (!TextUtils.isEmpty(item.title)) {
				if (item.bitmapKey != null) {
					if (item.saveable) {
						String fileName = new StringBuilder().append("tabbitmap_").append(item.bitmapKey).toString();
						OutputStream out = null;
						boolean interrupted = false;
						try {
							out = activity.openFileOutput(fileName, 0);
							byte[] bytes = cache.getBytes(item.tab);
							out.write(ByteBuffer.allocate(4).putInt(bytes.length).array());
							out.write(bytes);
							tabItem_bitmaps.add(item);
						} catch (ClosedByInterruptException e_) {
							// Drop the partly written file; the stream is not closed here.
							interrupted = true;
							activity.deleteFile(fileName);
						} catch (IOException e_) {
						} finally {
							// On the normal path the stream is flushed and closed even after an
							// IOException, which leaves that item out of the returned list.
							if (!interrupted && out != null) { //close
								try {
									out.flush();
									out.close();
								} catch (IOException e1_) {
								}
							}
						}
					}
				}
			}
		}
		return tabItem_bitmaps;
	}

	/**
	 * At the top the action menu uses top gravity with no bottom margin; at the bottom it uses
	 * bottom gravity and sits above the bottom strip with a margin equal to that strip's height.
	 * 48 and 80 are Gravity.TOP and Gravity.BOTTOM, and masking with -113 clears only the vertical
	 * gravity bits.
	 */
	private void updateCloseMargin() {
		View close = this.findViewById(IdRes.action_menu_container);
		if (close != null) {
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) close.getLayoutParams();
			layoutParams.bottomMargin = this.atTop ? 0 : verticalStrip.getLayoutParams().height;
			layoutParams.gravity = (this.atTop ? 48 : 80) | layoutParams.gravity & -113;
			close.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Both strips show the same count, and the content description is rebuilt to match.
	 */
	private void updateTabCountButtons(int tabCount) {
		TabCountButton horizontal = (TabCountButton) this.horizontalStrip.findViewById(IdRes.tab_count_button);
		horizontal.setCount(tabCount);
		TabCountButton vertical = (TabCountButton) this.verticalStrip.findViewById(IdRes.tab_count_button);
		vertical.setCount(tabCount);
		this.updateContentDescription();
	}

	public static void refreshTabCount(TabMenu controller, int j) {
		controller.updateTabCount(j);
	}

	/**
	 * Deletes app files starting with tabbitmap_ whose remainder is not the bitmapKey of a given
	 * item. A file tabbitmap_abc stays only if some item has key abc; a file named exactly
	 * tabbitmap_ fails the length test and stays. A cancelled task stops the scan.
	 */
	private static void deleteStaleBitmaps(TabItem[] incomingItems, AsyncTask task, Activity activity) {
		HashSet keySet = new HashSet();
		for(TabItem incomingItem : incomingItems) {
			if (!TextUtils.isEmpty(incomingItem.bitmapKey)) {
				keySet.add(incomingItem.bitmapKey);
			}
		}

		String[] fileList = activity.fileList();
		int count = fileList.length;
		for (int i = 0; i < count; ++i) {
			String s = fileList[i];
			if (task != null && task.isCancelled()) break;

			// The prefix has 10 characters, so substring(10) is the key.
			if (s.length() > 10 && s.substring(0, 10).equals("tabbitmap_")) {
				String key = s.substring(10);
				if (!keySet.contains(key)) {
					activity.deleteFile(new StringBuilder().append("tabbitmap_").append(key).toString());
				}
			}
		}
	}

	public static Snapshot captureSnapshot(TabMenu menu, Tab tab) {
		return menu.buildSnapshot(tab);
	}

	public static boolean isRefreshPending(TabMenu controller) {
		return controller.refreshPending;
	}

	public static void clearTabSelection(TabMenu controller) {
		controller.clearSelection();
	}

	public static void showTabInstant(TabMenu menu, Tab tab) {
		menu.showTab(tab, false);
	}

	/**
	 * Moves the reopen row and its divider to one end of the action menu. At the top index -1
	 * appends the divider and then the row, leaving the row last; at the bottom index 0 inserts
	 * the divider and then the row before it, leaving the row first. Repeating the call with the
	 * same atTop keeps the same order.
	 */
	private void swapActionButtons() {
		ViewGroup parent = (ViewGroup) this.findViewById(IdRes.action_menu_container);
		if (parent != null) {
			View fwd = parent.findViewById(IdRes.menu_reopen_tab);
			View fwd1 = parent.findViewById(IdRes.menu_reopen_tab_divider);
			parent.removeView(fwd);
			parent.removeView(fwd1);
			int flags = this.atTop ? -1 : 0;
			parent.addView(fwd1, flags);
			parent.addView(fwd, flags);
		}
	}

	/**
	 * A switch to the active tab runs at once; a switch to another tab or to a new one marks a
	 * refresh, redraws the billboard and posts the switch to run after the current message.
	 */
	private void scheduleTabSwitch(Tab tab) {
		Runnable switchRunnable = new SwitchRunnable(this, tab);
		if (!tabSwitching) {
			switchRunnable.run();
		} else {
			refreshPending = true;
			updateBillboardBackground();
			this.post(switchRunnable);
		}
	}

	/**
	 * The active billboard is redrawn only when the highlight actually changes.
	 */
	private void setBillboardHighlight(boolean flag) {
		BillboardContainer container = this.activeBillboard;
		if (flag != container.highlighted) {
			container.highlighted = flag;
			container.invalidate();
		}
	}

	public static boolean isOpening(TabMenu controller) {
		return controller.opening;
	}

	public static Tab getCurrentTab(TabMenu controller) {
		return controller.currentTab;
	}

	/**
	 * The transition view turns opaque white (-1) behind the snapshot. The tab's own snapshot gets
	 * an extra reference; without one a blank bitmap the size of the default tab rect is created.
	 * Either way the caller owns one reference and has to release it.
	 */
	private Snapshot buildSnapshot(Tab tab) {
		this.transition.view.setBackgroundColor(-1);
		Snapshot bitmap_result = tab.getSnapshot();
		if (bitmap_result == null) {
			Rect tabRect = this.tabContainer.tabRect((Tab) null);
			int w = tabRect.width();
			int h = tabRect.height();
			bitmap_result = TelephonyHelper.createBitmap(w, h);
		} else {
			bitmap_result.retain();
		}

		return bitmap_result;
	}

	/**
	 * The dim view's visibility is touched only when the flag changes.
	 */
	private void setOverlayHidden(boolean hidden) {
		if (overlayHidden != hidden) {
			overlayHidden = hidden;
			if (overlayHidden) dimView.setVisibility(View.INVISIBLE);
			else dimView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The action menu's enabled flag doubles as its shown state: false before it is inflated, true
	 * once shown, and false again after hideActionButtons.
	 */
	private boolean isActionButtonEnabled() {
		View close = findViewById(IdRes.action_menu);
		return close != null && close.isEnabled();
	}

	private void toggleMenu() {
		if (isActionButtonEnabled()) {
			hideActionButtons();
		} else {
			showActionButtons();
		}
	}

	/**
	 * With a parentless current tab and no pending refresh the menu closes; otherwise only the
	 * billboard is redrawn.
	 */
	public static void reopenTab(TabMenu controller) {
		if (controller.currentTab.getParentTab() == null && !controller.refreshPending) {
			controller.closeMenu();
		} else {
			controller.updateBillboardBackground();
		}
	}

	/**
	 * Disables input, ends opening and resets the container's pending selection, scroller,
	 * indicator, dragging and touch state so no gesture is left half done. With isImmediate the
	 * whole menu runs the hide animation through secondaryAnimator; otherwise only the active
	 * strip does, through stripAnimator.
	 */
	private void hideMenu(boolean isImmediate) {
		View strip = this;
		this.setEnabledAll(false);
		this.opening = false;
		TabContainer tabs = this.tabContainer;
		tabs.pendingSelect = -1;
		tabs.scroller = null;
		tabs.indicator.dirty = false;
		tabs.dragging = false;
		tabs.clearTouchState();
		tabs.animation = null;
		Animation hide = AnimationUtils.loadAnimation(this.getContext(), UiUtils.tab_menu_hide);
		this.cancelAnimations();
		if (isImmediate) {
			hide.setAnimationListener(this.secondaryAnimator);
		} else {
			strip = this.activeStrip;
			hide.setAnimationListener(this.stripAnimator);
		}
		strip.startAnimation(hide);
	}

	public static FadeTask getFadeTask(TabMenu controller) {
		return controller.fadeTask;
	}

	/**
	 * The action menu is inflated from its stub on first use and starts disabled so the block
	 * below runs. Every time it is shown again the margin, the tab-limit state and the reopen row
	 * are refreshed before the scale-in animation.
	 */
	private void showActionButtons() {
		View action = this.findViewById(IdRes.action_menu);
		if (action == null) {
			ViewStub stub = (ViewStub) this.findViewById(IdRes.action_menu_stub);
			action = stub.inflate();
			action.setEnabled(false);
			this.findViewById(IdRes.action_menu).setOnClickListener(this);
			this.findViewById(IdRes.menu_new_private_tab).setOnClickListener(this);
			this.findViewById(IdRes.menu_close_all_tabs).setOnClickListener(this);
			this.findViewById(IdRes.menu_reopen_tab).setOnClickListener(this);
			// A freshly inflated menu gets the bottom ordering here when the strip is already at
			// the bottom; later moves reorder it in setTopPosition.
			if (!this.atTop) {
				this.swapActionButtons();
			}
		}
		if (!this.isActionButtonEnabled()) {
			this.updateCloseMargin();
			this.updateTabCount(this.tabManager.getTabs().size());
			action.setEnabled(true);
			// 8 is View.GONE: the reopen row and its divider are hidden while no closed page is
			// kept.
			int forward = MenuController.isEmpty() ? View.GONE : View.VISIBLE;
			action.findViewById(IdRes.menu_reopen_tab).setVisibility(forward);
			action.findViewById(IdRes.menu_reopen_tab_divider).setVisibility(forward);
			// The scale-in starts from the corner chosen by getSlideDistance.
			Animator scaleTrans = ScaleAnimations.createScaleIn(action, this.getSlideDistance());
			scaleTrans.start();
			action.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns the AnimationConfig corner the action menu scales from and to: top or bottom by
	 * atTop, right or left by the menu's layout direction.
	 */
	private int getSlideDistance() {
		boolean rtl = UiUtils.isRtl(this.findViewById(IdRes.action_menu));
		int sign1 = rtl ? AnimationConfig.TOP_RIGHT : AnimationConfig.TOP_LEFT;
		int sign2 = rtl ? AnimationConfig.BOTTOM_RIGHT : AnimationConfig.BOTTOM_LEFT;
		return this.atTop ? sign1 : sign2;
	}

	public static void resetTransitionOf(TabMenu tabMenu) {
		tabMenu.resetTransition();
	}

	/**
	 * Disabling comes first, so the back key and toggleMenu already treat the menu as closed while
	 * its scale-out runs.
	 */
	private void hideActionButtons() {
		View action = this.findViewById(IdRes.action_menu);
		// Only a shown, enabled menu that is not View.GONE is animated out.
		if (this.isActionButtonEnabled() && action != null && action.getVisibility() != View.GONE) {
			action.setEnabled(false);
			Animator animation = ScaleAnimations.createScaleOut(action, this.getSlideDistance());
			animation.start();
		}
	}

	public static boolean isBusy(TabMenu controller) {
		return controller.busy;
	}

	/**
	 * Disables input until the animation ends, marks opening and highlights the billboard. The
	 * hidden-content event is posted only when the active tab has a parent. The dim overlay
	 * returns and the menu takes focus before the show animation starts on the active strip.
	 */
	private void openMenu() {
		this.setEnabledAll(false);
		this.opening = true;
		this.setBillboardHighlight(true);
		if (this.tabManager.getActiveTab().getParentTab() != null) {
			TabMenu.notifyContentHidden();
		}
		this.setOverlayHidden(false);
		this.requestFocus();
		Animation show = AnimationUtils.loadAnimation(this.getContext(), UiUtils.tab_menu_show);
		this.cancelAnimations();
		show.setAnimationListener(this.stripAnimator);
		this.activeStrip.startAnimation(show);
	}

	/**
	 * Setter bridges return the value they store, false or null, so callers can use them inside
	 * expressions.
	 */
	public static boolean clearBusy(TabMenu controller) {
		controller.busy = false;
		return false;
	}

	/**
	 * The current tab's selection is dropped only while the menu is opening.
	 */
	private void clearSelection() {
		if (this.opening) {
			this.currentTab.setSelection((TabSelection) null);
		}
	}

	/**
	 * Refreshes both counts and the container's tabs, disables the synced-tabs buttons and resets
	 * pending selection and scrolling. With an active tab it is selected in the container and its
	 * page shrinks into it through showTab; with none the menu opens without a page transition.
	 */
	public static void reloadTabs(TabMenu controller) {
		List tabs = controller.tabManager.getTabs();
		int total = tabs.size();
		controller.updateTabCount(total);
		controller.updateTabCountButtons(total);
		controller.tabContainer.setTabs(tabs);
		controller.clearThumbnailFilters();
		(controller.tabContainer).pendingSelect = -1;
		controller.tabContainer.scroller = null;
		(controller.tabContainer).dragging = true;
		Tab curTab = controller.tabManager.getActiveTab();
		controller.currentTab = curTab;
		if (curTab != null) {
			TabContainer t = controller.tabContainer;
			t.selectedIndex = -1;
			t.selectTab(t.indexOfTab(curTab));
			controller.showTab(curTab, true);
		} else {
			controller.openMenu();
		}
	}

	public static TabMenuListener getListener(TabMenu controller) {
		return controller.listener;
	}

	/**
	 * The snapshot becomes the billboard background only when its width equals the billboard's; it
	 * is inset by the billboard padding and anchored to the bottom at the top position (80) or to
	 * the top at the bottom position (48). Otherwise the billboard turns plain white. A visible
	 * menu also posts the hidden-content event.
	 */
	private void updateBillboardBackground() {
		Drawable incomingDrawable;
		View billboard = this.activeBillboard;
		if (this.snapshot != null && billboard.getWidth() == this.snapshot.bitmap.getWidth()) {
			BitmapDrawable bitmapDrawable = new BitmapDrawable(this.getResources(), this.snapshot.bitmap);
			InsetDrawable drawable = new InsetDrawable(bitmapDrawable, billboard.getPaddingLeft(), billboard.getPaddingTop(), billboard.getPaddingRight(), billboard.getPaddingBottom());
			bitmapDrawable.setGravity(this.atTop ? 80 : 48);
			incomingDrawable = drawable;
		} else {
			incomingDrawable = new ColorDrawable(-1);
		}

		setBillboardBackground(incomingDrawable);
		if (this.getVisibility() == View.VISIBLE) {
			TabMenu.notifyContentHidden();
		}
	}

	/**
	 * Ends any pending refresh, posts VisibilityChangedEvent(0) and removes the billboard
	 * background.
	 */
	private void closeMenu() {
		this.refreshPending = false;
		EventBus.post(new VisibilityChangedEvent(0));
		setBillboardBackground((Drawable) null);
	}

	public static void closeTabMenu(TabMenu controller) {
		controller.closeMenu();
	}

	public static TabManager getTabModel(TabMenu controller) {
		return controller.tabManager;
	}

	private static void notifyContentHidden() {
		EventBus.post(new VisibilityChangedEvent(4));
	}

	public static Runnable getPendingAction(TabMenu controller) {
		return controller.pendingAction;
	}

	/**
	 * Disables the synced-tabs button in each strip that has one.
	 */
	private void clearThumbnailFilters() {
		ImageView forward = (ImageView) horizontalStrip.findViewById(IdRes.synced_tabs_button);
		if (forward != null) UiUtils.setViewEnabled(forward, false);

		forward = (ImageView) verticalStrip.findViewById(IdRes.synced_tabs_button);
		if (forward != null) UiUtils.setViewEnabled(forward, false);
	}

	public static Runnable clearPendingAction(TabMenu controller) {
		controller.pendingAction = null;
		return null;
	}

	/**
	 * Undoes what showTab and startSnapshotAnimation set up: the fade is cancelled if it still
	 * serves this transition, the tab's transitioning mark cleared, the pending runnable
	 * cancelled, both animations cleared, the view hidden, any delayed animation cancelled and the
	 * snapshot dropped. With nothing in progress it only clears animations and hides the view.
	 */
	private void resetTransition() {
		TransitionHolder transitionHolder = this.transition;
		if (transitionHolder.fadeListener != null) {
			if (transitionHolder.menu.fadeTask != null && transitionHolder.menu.fadeTask.listener == transitionHolder.fadeListener) {
				transitionHolder.menu.fadeTask.cancel();
			}
			transitionHolder.fadeListener = null;
		}
		if (transitionHolder.tab != null) {
			transitionHolder.tab.setTransitioning(false);
			transitionHolder.tab = null;
		}
		if (transitionHolder.runnable != null) {
			TransitionRunnable transitionRunnable = transitionHolder.runnable;
			Animation animation = transitionHolder.view.getAnimation();
			if (animation != null) {
				// The listener is detached before clearAnimation, since clearing a started
				// animation reports its end to the listener.
				animation.setAnimationListener(null);
			}
			transitionRunnable.host.removeCallbacks(transitionRunnable);
			transitionRunnable.cancelled = true;
			transitionHolder.runnable = null;
		}
		transitionHolder.view.clearAnimation();
		transitionHolder.overlayView.clearAnimation();
		transitionHolder.view.setBackgroundColor(Color.TRANSPARENT);
		transitionHolder.view.setVisibility(View.INVISIBLE);
		if (transitionHolder.delayedAnimation != null) {
			DelayedAnimation delayedAnimation = transitionHolder.delayedAnimation;
			delayedAnimation.host.removeCallbacks(delayedAnimation.runnable);
			delayedAnimation.cancelled = true;
			transitionHolder.delayedAnimation = null;
		}
		transitionHolder.setSnapshot(null);
	}

	public static FadeTask clearFadeTask(TabMenu controller) {
		controller.fadeTask = null;
		return null;
	}

	/**
	 * The position is 1-based: index 2 of 5 tabs reads as 3 of 5.
	 */
	private void updateContentDescription() {
		int current = this.tabContainer.currentIndex() + 1;
		int total = this.tabManager.getTabCount();
		this.tabContainer.setContentDescription(this.getResources().getString(ResourceIds.tab_position_description, Integer.valueOf(current), Integer.valueOf(total)));
	}

	public static BitmapTask clearBitmapTask(TabMenu controller) {
		controller.bitmapTask = null;
		return null;
	}

	public static void populateTabsNow(TabMenu controller) {
		controller.populateTabs(true);
	}

	public static Runnable clearDelayedRunnable(TabMenu controller) {
		controller.delayedRunnable = null;
		return null;
	}

	/**
	 * Drops the saved focus view and tells the listener the menu is hidden.
	 */
	@Override
	public final void clearFocusedView() {
		this.pendingFocusView = null;
		this.listener.onMenuHidden();
	}

	/**
	 * Remembers the anchor for later focus, shows the menu with the dim overlay hidden and marks
	 * it busy. The active tab's selection is cleared, the toolbar manager enabled, and the open
	 * step posted so it runs after this call returns.
	 */
	@Override
	public final void show(View anchor) {
		this.pendingFocusView = anchor;
		this.setOverlayHidden(true);
		this.setVisibility(View.VISIBLE);
		this.busy = true;
		Tab tab = this.tabManager.getActiveTab();
		if (tab != null) {
			tab.setSelection((TabSelection) null);
		}
		Runnable open = new OpenRunnable(this);
		ToolbarVisibilityManager.setEnabled(true);
		this.post(open);
	}

	/**
	 * Switching counts as a real switch only when the tab is not already the active one.
	 */
	@Override
	public final void onTabChanged(Tab tab) {
		this.tabSwitching = !tab.equals(tabManager.getActiveTab());
		this.scheduleTabSwitch(tab);
	}

	/**
	 * The fade task is cancelled only when b is set, the menu is not visible, a task exists and
	 * the priority includes IMPORTANT.
	 */
	@Override
	public final void onMemoryPressure(Priority priority, boolean b, boolean b2) {
		if (b && this.getVisibility() != View.VISIBLE && this.fadeTask != null && priority.includes(Priority.IMPORTANT)) {
			this.fadeTask.cancel();
		}
	}

	/**
	 * If openMenu has not run yet (overlayHidden still set by show) the menu just vanishes and
	 * focus returns to the anchor. Otherwise the action is kept in pendingAction, the action menu,
	 * highlight, billboard and snapshot are cleared, and the whole menu animates out.
	 */
	@Override
	public final void hide(Runnable action) {
		this.busy = false;
		if (this.overlayHidden) {
			if (this.pendingFocusView != null) {
				this.pendingFocusView.requestFocus();
				this.pendingFocusView = null;
			}
			this.setOverlayHidden(false);
			this.setVisibility(View.INVISIBLE);
		} else {
			this.pendingAction = action;
			this.hideActionButtons();
			this.setBillboardHighlight(false);
			this.closeMenu();
			this.setSnapshot((Snapshot) null);
			this.hideMenu(true);
		}
	}

	@Override
	public final void setEnabledAll(boolean enabled) {
		this.setEnabled(enabled);
		this.tabContainer.setEnabled(enabled);
	}

	/**
	 * An opened tab is always treated as a switch, so the switch is posted rather than run at
	 * once.
	 */
	@Override
	public final void onTabOpened(Tab tab) {
		this.tabSwitching = true;
		this.scheduleTabSwitch(tab);
	}

	/**
	 * The bottom strip's height changes with compact mode, and updateCloseMargin runs again
	 * because it reads that height.
	 */
	public final void setCompactMode(boolean compactMode) {
		if (this.compactMode != compactMode) {
			this.compactMode = compactMode;
			Resources resources = this.getResources();
			int tabHeight = resources.getDimensionPixelSize(compactMode ? Dimens.tab_strip_height_compact : Dimens.tab_strip_height);
			this.verticalStrip.setCompact(compactMode);
			this.verticalStrip.getLayoutParams().height = tabHeight;
			this.updateCloseMargin();
		}
	}

	@Override
	public final void clearFocusRequest() {
		this.pendingFocusView = null;
	}

	/**
	 * Nothing happens without a listener; when the closed tab is the active one the saved focus
	 * view is dropped before the listener is told.
	 */
	@Override
	public final void onTabClosed(Tab tab) {
		if (this.listener != null) {
			Tab pendingTab = this.tabManager.getActiveTab();
			if (tab == pendingTab) {
				this.pendingFocusView = null;
			}
			this.listener.onTabRemoved(tab);
		}
	}

	/**
	 * Switches billboard, strip and animator between top and bottom; 8 and 0 are View.GONE and
	 * View.VISIBLE, so only the pair for the current side is shown. The old strip animator is
	 * cancelled before a new one is bound to the new strip.
	 */
	public final void setTopPosition(boolean atTop) {
		if (this.atTop != atTop) {
			this.atTop = atTop;
			this.swapActionButtons();
			int bottomVisibility = 8;
			int topVisibility = 0;
			if (atTop) {
				this.activeBillboard = this.billboardFirst;
				this.activeStrip = this.horizontalStrip;
			} else {
				this.activeBillboard = this.billboardSecond;
				this.activeStrip = this.verticalStrip;
				topVisibility = 8;
				bottomVisibility = 0;
			}
			this.stripAnimator.cancel();
			this.stripAnimator = new StripAnimator(this.activeStrip, this);
			this.billboardFirst.setVisibility(topVisibility);
			this.billboardSecond.setVisibility(bottomVisibility);
			this.horizontalStrip.setVisibility(topVisibility);
			this.verticalStrip.setVisibility(bottomVisibility);
			this.updateCloseMargin();
			this.requestLayout();
		}
	}

	@Override
	public final void cancelAnimations() {
		this.stripAnimator.cancel();
		this.secondaryAnimator.cancel();
	}

	@Override
	public final void onTabTitleChanged(Tab tab) {
		this.setTitle(tab.getTitle());
	}

	/**
	 * The async save needs updatesEnabled; the synchronous one runs regardless, and nothing starts
	 * while bitmapTask is set. Only tabs with a display title that are not private become items,
	 * keyed by the thumbnail key of their URL and marked saveable when in pendingTabs. Async hands
	 * them to a BitmapTask; sync writes files, deletes stale ones and clears the written tabs from
	 * pendingTabs on this thread.
	 */
	public final void populateTabs(boolean async) {
		if (!async || this.updatesEnabled) {
			if (this.bitmapTask == null) {
				ArrayList tabItems = new ArrayList(this.tabManager.getTabCount());
				List tabs = this.tabManager.getTabs();
				for (int i = 0; i < tabs.size(); ++i) {
					Tab currentTab = (Tab) tabs.get(i);
					TabItem item = new TabItem(this);
					item.tab = currentTab;
					item.title = currentTab.getDisplayTitle();
					if (!TextUtils.isEmpty(item.title) && currentTab.getSource() != TabSource.PRIVATE) {
						item.bitmapKey = this.tabManager.getThumbnailKey(currentTab.getUrl());
						item.saveable = this.pendingTabs.contains(currentTab);
						tabItems.add(item);
					}
				}

				TabItem[] itemArray = (TabItem[]) tabItems.toArray(new TabItem[tabItems.size()]);
				if (async) {
					this.bitmapTask = new BitmapTask(this, this.tabContainer.thumbnailCache);
					TaskRunner2.execute(this.bitmapTask, itemArray);
				} else {
					List savedBitmaps = writeBitmaps(itemArray, this.tabContainer.thumbnailCache, null, this.tabManager.getActivity());
					deleteStaleBitmaps(itemArray, null, this.tabManager.getActivity());
					removePendingTabs(savedBitmaps);
				}
			}
		}
	}

	/**
	 * The follow-up is posted so it runs after the animation callback has returned.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		this.post(new EndRunnable(this));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	/**
	 * During a hide (opening false) focus returns to the saved view as soon as the animation
	 * starts.
	 */
	@Override
	public void onAnimationStart(Animation animation) {
		if (this.pendingFocusView != null && !this.opening) {
			this.pendingFocusView.requestFocus();
			this.pendingFocusView = null;
		}
	}

	/**
	 * Clicks are ignored while the menu is disabled, which covers its running animations.
	 * Billboards, the tab count button and the menu background ask the listener to handle the
	 * menu, or hide it when there is none. Action menu entries act only while that menu is shown.
	 */
	@Override
	public void onClick(View v) {
		if (!this.isEnabled()) {
			return;
		}
		int id = v.getId();
		if (id != IdRes.billboard_top && id != IdRes.billboard_bottom && id != IdRes.tab_count_button) {
			if (id == IdRes.synced_tabs_button) {
				if (!UiUtils.isTablet()) {
					EventBus.post(new OpenEvent(new SyncedTabsFragment()));
				}
			} else {
				if (id == IdRes.new_tab_button) {
					this.refreshPending = true;
					this.updateBillboardBackground();
					if (this.listener != null) {
						this.listener.openTab(TabSource.NORMAL, this.tabContainer.currentTab());
					}
				} else {
					if (id == IdRes.menu_button) {
						this.showActionButtons();
					} else {
						View action = this.findViewById(IdRes.action_menu);
						if (action != null && action.isEnabled()) {
							if (id == IdRes.menu_new_private_tab) {
								this.refreshPending = true;
								this.updateBillboardBackground();
								this.hideActionButtons();
								if (this.listener != null) {
									this.listener.openTab(TabSource.PRIVATE, this.tabContainer.currentTab());
								}
							} else {
								if (id == IdRes.menu_close_all_tabs) {
									this.hideActionButtons();
									TabContainer tabs = this.tabContainer;
									tabs.indicator.dirty = false;
									// Close-all fades the container's overlay from 1 to 0 over 250
									// ms; a null interpolator gives linear timing.
									tabs.overlayAnimation = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
									tabs.overlayAnimation.setInterpolator((Interpolator) null);
									tabs.overlayAnimation.setDuration(250L);
									tabs.overlayAnimation.start();
									tabs.invalidate();
								} else {
									if (id == IdRes.menu_reopen_tab) {
										this.hideActionButtons();
										// Reopen takes the most recent closed entry and loads its
										// URL in a new tab, with the current tab set on the
										// request.
										MenuController.ensureLoaded();
										MenuController controller = MenuController.instance;
										MenuAction closed = !controller.recentItems.isEmpty() ? (MenuAction) controller.recentItems.pop() : null;
										LoadRequestBuilder builder = LoadRequest.builder(closed.url);
										builder.type = AnimationType.DEFAULT;
										builder.loadMode = ActionMode.NEW_TAB;
										builder.replace = false;
										builder.tab = this.tabContainer.currentTab();
										builder.submit();
									} else {
										if (id == IdRes.action_menu) {
											this.toggleMenu();
										}
									}
								}
							}
						}
					}
				}
			}
		} else {
			if (this.listener != null) {
				this.listener.onMenuRequested(this);
			} else {
				this.hide(null);
			}
		}
	}

	/**
	 * Finds the views, wires click handling and subscribes a MainLoader to the main event channel.
	 * Both strip stubs are inflated up front, so setTopPosition only has to toggle visibility. The
	 * start state is the top billboard and top strip, and synced-tabs buttons are optional in
	 * either strip.
	 */
	@Override
	public void onFinishInflate() {
		this.dimView = this.findViewById(IdRes.dim_overlay);
		this.titleView = (TextView) this.findViewById(IdRes.tab_title);
		this.tabContainer = (TabContainer) this.findViewById(IdRes.tab_container);
		this.tabContainer.listener = this;
		this.billboardFirst = (BillboardContainer) this.findViewById(IdRes.billboard_top);
		this.billboardSecond = (BillboardContainer) this.findViewById(IdRes.billboard_bottom);
		this.activeBillboard = this.billboardFirst;
		this.billboardFirst.setOnClickListener(this);
		this.billboardSecond.setOnClickListener(this);
		this.setOnClickListener(this);
		EventBus.register(new MainLoader(this, (byte) 0), EventChannel.Main);
		ViewStub billboardFirstStub = (ViewStub) this.findViewById(IdRes.tab_strip_top_stub);
		ViewStub billboardSecondStub = (ViewStub) this.findViewById(IdRes.tab_strip_bottom_stub);
		billboardFirstStub.setLayoutResource(ResourceIds.tab_strip_top);
		billboardSecondStub.setLayoutResource(ResourceIds.tab_strip_bottom);
		billboardFirstStub.inflate();
		billboardSecondStub.inflate();
		this.horizontalStrip = this.findViewById(IdRes.tab_strip_top);
		this.verticalStrip = (OrientationLinearLayout) this.findViewById(IdRes.tab_strip_bottom);
		this.activeStrip = this.horizontalStrip;
		this.stripAnimator = new StripAnimator(this.activeStrip, this);
		this.horizontalStrip.findViewById(IdRes.new_tab_button).setOnClickListener(this);
		this.horizontalStrip.findViewById(IdRes.tab_count_button).setOnClickListener(this);
		this.horizontalStrip.findViewById(IdRes.menu_button).setOnClickListener(this);
		this.verticalStrip.findViewById(IdRes.new_tab_button).setOnClickListener(this);
		this.verticalStrip.findViewById(IdRes.tab_count_button).setOnClickListener(this);
		this.verticalStrip.findViewById(IdRes.menu_button).setOnClickListener(this);
		View forward = this.verticalStrip.findViewById(IdRes.synced_tabs_button);
		if (forward != null) {
			forward.setOnClickListener(this);
		}
		forward = this.horizontalStrip.findViewById(IdRes.synced_tabs_button);
		if (forward != null) {
			forward.setOnClickListener(this);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back closes an open action menu; any other back press gets the default handling.
		boolean shouldHandle = true;
		if (keyCode == 4 && this.isActionButtonEnabled()) { //back key
			this.hideActionButtons();
		} else if (keyCode == 82) { //menu key
			this.toggleMenu();
		} else {
			shouldHandle = super.onKeyUp(keyCode, event);
		}
		return shouldHandle;
	}

	/**
	 * After a layout change, a missing snapshot or one not matching the content size clears the
	 * tab selection, which only acts while the menu is opening.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		View contentView = this.getRootView().findViewById(IdRes.main_content);
		if (changed) {
			int w = contentView.getWidth();
			int h = contentView.getHeight();
			boolean needsUpdate = snapshot == null || this.snapshot.bitmap.getWidth() != w || this.snapshot.bitmap.getHeight() != h;
			if (needsUpdate) {
				this.clearSelection();
			}
		}
	}

	/**
	 * Spaces the bottom strip's buttons before the normal measure so the margins apply in this
	 * pass. With width 450 and padding 10 each slot is (450 - 50) / 4 = 100: the tab count button
	 * gets 100, and when a synced-tabs button exists it gets 210 and the new-tab button 100.
	 */
	@Override
	protected void onMeasure(int w, int h) {
		int width = View.MeasureSpec.getSize(w);
		Resources res = this.getResources();
		float paddingWidth = res.getDimension(Dimens.tab_strip_button_padding);
		// four slots separated by five paddings
		float slotWidth = (width - paddingWidth * 5.0f) / 4.0f;

		View chromeCast = verticalStrip.findViewById(IdRes.synced_tabs_button);
		if (chromeCast != null) {
			setStartMargin(chromeCast, computeSpacing(1, slotWidth, paddingWidth));
			setStartMargin(verticalStrip.findViewById(IdRes.new_tab_button), (int) slotWidth);
		}

		setStartMargin(verticalStrip.findViewById(IdRes.tab_count_button), computeSpacing(0, slotWidth, paddingWidth));
		super.onMeasure(w, h);
	}

	/**
	 * Refreshes counts and the container's tabs without touching selection or transitions.
	 */
	@Override
	public final void update() {
		List tabs = this.tabManager.getTabs();
		this.updateTabCount(tabs.size());
		this.updateTabCountButtons(tabs.size());
		this.tabContainer.setTabs(tabs);
	}

	/** In landscape the bottom strip is compact. */
	public final void setPortrait(boolean portrait) {
		this.setCompactMode(!portrait);
	}

	/** With the top toolbar shown the strip sits at the top; with a bottom bar at the bottom. */
	public final void setShowsToolbar(boolean showsToolbar) {
		this.setTopPosition(showsToolbar);
	}

	/**
	 * While inactive (the activity paused) no delayed thumbnail saves run; going inactive writes the
	 * changed thumbnails at once.
	 */
	public final void setActive(boolean active) {
		this.updatesEnabled = active;
		if (!active) {
			this.populateTabs(false);
		}
	}
}

/*
 * Connects the discover feed view to the start page host. It measures the feed from card bounds
 * that DiscoverManager supplies, and each frame it draws the cards and separators, or the preview
 * overlay. Scroll, layout and lifecycle events are passed on to the view and the manager.
 * createView must run first, because most callbacks read the view field, and onReset clears that
 * field again. Drawing swaps the view's two source sets to find content first drawn in this frame,
 * reports it to the ad manager, and runs an action deferred by canDefer once all visible cards are
 * fully drawn.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Set;

public final class DiscoverFeedController extends SectionContent {
	DiscoverFeedView view;
	StartPageController2 host;

	@Override
	public final int measureHeight(int width) {
		DiscoverFeedView view = this.view;
		if (view.showingPreview) {
			view.contentHeight = view.overlayView.getMeasuredHeight();
			return view.contentHeight;
		}
		// Half the card spacing, rounded up, pads the bottom edge: a 5 px spacing gives 3 px.
		int margin = view.getResources().getDimensionPixelSize(Dimens.cardSpacing);
		int halfMargin = (int) Math.ceil(margin / 2f);
		// The previous count is kept so that notifyHeightChange fires only when the count really
		// changes.
		int count = view.visibleCount;
		int total = DiscoverManager.getCardCount();
		// Lays out eight cards per columns step, capped at the total: columns 2 with 20 cards
		// gives 16.
		view.visibleCount = Math.min(view.columns << 3, total);
		view.contentHeight = 0;
		for (int i = 0; i < view.visibleCount; i++) {
			FeedCard card = DiscoverManager.getCard(i);
			// The loop bound grows by one for each ad, still capped at the total, so an ad adds a
			// slot instead of displacing a card. With columns 1, 20 cards and one ad among the
			// first eight, nine cards are measured.
			if (DiscoverManager.isAd(card.key) && view.visibleCount < total) {
				view.visibleCount++;
			}

			Rect rect = DiscoverManager.getCardBounds(card.key);
			card.release();
			view.contentHeight = Math.max(view.contentHeight, rect.bottom + halfMargin);
		}
		// Once enough cards exist to fill the current step, the extra-item listener is told its
		// item is hidden and is then dropped, so this fires once.
		if (view.itemListener != null && total >= view.columns << 3) {
			view.itemListener.onItemHidden();
			view.itemListener = null;
		}
		view.notifyHeightChange(count, view.visibleCount);
		return view.contentHeight;
	}

	@Override
	public final View createView(LayoutInflater inflater, ViewGroup parent) {
		view = new DiscoverFeedView(this, inflater.getContext());
		DiscoverManager.setListener(view);
		parent.addView(view, 0, new FrameLayout.LayoutParams(-1, -1));
		return view;
	}

	@Override
	public final void onReset() {
		// The view is deactivated before the listener is detached and the manager is reset. After
		// this, view is null, so only createView may follow.
		view.deactivate();
		DiscoverManager.setListener(null);
		DiscoverManager.reset(true);
		host = null;
		view = null;
	}

	@Override
	public final void onLayoutChanged(int top, int bottom) {
		DiscoverFeedView view = this.view;
		// The view is re-laid out and redrawn only when the top position moved. A change to the
		// bottom value alone is just stored.
		int temp = view.scrollY;
		view.scrollY = top;
		view.lastScrollY = bottom;
		if (temp != view.scrollY) {
			view.applyLayout();
			view.invalidate();
		}
	}

	@Override
	public final void onDrawContent(Canvas canvas) {
		DiscoverFeedView view = this.view;
		if (view.showingPreview) {
			// Centers the preview horizontally: a 1080 px view and a 720 px overlay give a 180 px
			// offset. restoreToCount undoes the shift.
			int offsetX = (view.getWidth() - view.overlayView.getWidth()) / 2;
			int count = canvas.save();
			canvas.translate(offsetX, 0);
			view.overlayView.draw(canvas);
			canvas.restoreToCount(count);
			return;
		}
		if (view.active) {
			// After the swap, pendingSet holds last frame's drawn sources and shownSet is an empty
			// set to fill, so the ad loop below can spot sources new in this frame.
			Set<String> temp = view.shownSet;
			view.shownSet = view.pendingSet;
			view.pendingSet = temp;
			view.shownSet.clear();
		}
		if (!view.shown || !view.active) {
			DiscoverManager.beginFrame();
		}
		int cardSpacing = view.getResources().getDimensionPixelSize(Dimens.cardSpacing);
		String selectedId = view.selectedCard != null ? view.selectedCard.key : null;
		int startY = Math.max(0, view.scrollY);
		int endY = Math.max(0, view.scrollY + view.getHeight());
		DiscoverManager.setVisibleRange(startY, endY - startY, selectedId);

		startY = Math.max(0, view.scrollY);
		view.allDrawn = true;
		int i;
		// cardState.width and cardState.height hold a card's left and top offsets, and targetWidth
		// and targetHeight hold its size. Debug mode 1 draws the first visibleCount cards with a
		// separator under each. Otherwise every laid-out card whose bottom lies within
		// contentHeight is drawn.
		if (DiscoverManager.getDebugMode() == 1) {
			for (i = 0; i < view.visibleCount && i < DiscoverManager.getLayoutCount(); i++) {
				DiscoverManager.getCardState(i, view.cardState, true);
				view.drawCard(canvas, view.cardState, startY);
				// Any card still below full scale marks the frame incomplete, which holds back
				// pendingAction.
				if (view.cardState.scale < 1) {
					view.allDrawn = false;
				}
				view.trackCard(view.cardState);
			}
			for (i = 0; i < view.visibleCount && i < DiscoverManager.getLayoutCount(); i++) {
				DiscoverManager.getCardState(i, view.cardState, false);
				view.drawSeparator(canvas, startY + view.cardState.height + view.cardState.targetHeight - cardSpacing / 2, cardSpacing);
			}
		} else {
			for (i = 0; i < DiscoverManager.getLayoutCount(); i++) {
				DiscoverManager.getCardState(i, view.cardState, true);
				if (view.cardState.height + view.cardState.targetHeight <= view.contentHeight) {
					view.drawCard(canvas, view.cardState, startY);
					if (view.cardState.scale < 1) {
						view.allDrawn = false;
					}
					view.trackCard(view.cardState);
				}
			}
			int padding = view.getResources().getDimensionPixelOffset(Dimens.separatorInset);
			int lastCardAreaTop = Integer.MAX_VALUE;
			for (i = 0; i < DiscoverManager.getLayoutCount(); i++) {
				DiscoverManager.getCardState(i, view.cardState, false);
				// A vertical separator fills the gap to the card's right unless the card ends at
				// rightInset, the last column. With a right edge of 500 and spacing 10 it spans x
				// 495 to 505, shortened by padding at both ends.
				int separatorEnd = view.cardState.width + view.cardState.targetWidth;
				if (separatorEnd != view.rightInset) {
					separatorEnd -= cardSpacing / 2;
					int top = startY + view.cardState.height + padding;
					int height = view.cardState.targetHeight - (padding << 1);
					DiscoverFeedView.highlightPaint.setColor(view.highlightColor);
					canvas.drawRect(separatorEnd, top, separatorEnd + cardSpacing, top + height, DiscoverFeedView.highlightPaint);
				}
				// Rows below the first one get a separator above them.
				if (view.cardState.height != lastCardAreaTop && lastCardAreaTop != Integer.MAX_VALUE) {
					if (view.cardState.height + view.cardState.targetHeight <= view.contentHeight) {
						view.drawSeparator(canvas, startY + view.cardState.height - cardSpacing / 2, cardSpacing);
					}
				} else {
					// Set by the first card and kept while later cards share its top, so
					// lastCardAreaTop stays at the first row's top.
					lastCardAreaTop = view.cardState.height;
				}
			}
		}

		DiscoverManager.endFrame();
		// Sources in shownSet but not in pendingSet were first drawn in this frame, and each
		// matching cached ad gets onClicked. The first sighting of an ad id in a session also
		// increments the stored session.count and reports it with the number of distinct ids.
		AdManager manager = DiscoverManager.getAdManager();
		if (manager != null && view.active) {
			for (String id : view.shownSet) {
				if (!view.pendingSet.contains(id)) {
					id = AdManager.extractAdId(id);
					CachedAd ad = (CachedAd) manager.activeAds.get(id);
					if (ad != null) {
						if (manager.sessionAdIds.add(id)) {
							SharedPreferences sessions = AppServices.getPrefs(PrefFile.DISCOVER_ADS);
							int sessionCount = sessions.getInt("session.count", 0) + 1;
							sessions.edit().putInt("session.count", sessionCount).apply();
							manager.reportSession(sessionCount, manager.sessionAdIds.size());
						}
						ad.onClicked();
					}
				}
			}
			view.pendingSet.clear();
		}
		// While pressed is set, each frame requests another one, so drawing continues until onStop
		// clears it.
		if (view.pressed) {
			view.invalidate();
		}
		// The action is cleared before it runs, so it runs once even if it triggers another draw.
		if (view.allDrawn && view.pendingAction != null) {
			Runnable task = view.pendingAction;
			view.pendingAction = null;
			task.run();
		}
	}

	@Override
	public final void onAttachTo(StartPageController2 host, View container) {
		this.host = host;
	}

	@Override
	public final boolean tryFinish(DiscoverCallback callback) {
		if (view != null) {
			// Without a created view this returns false and does nothing.
			beginFinish(callback);
			EventBus.post(new HideRequestEvent());
			DiscoverManager.stop();
			return true;
		}
		return false;
	}

	@Override
	public final boolean canDefer(Runnable onReady) {
		DiscoverFeedView view = this.view;
		// While cards are still loading, onReady is stored and replaces any earlier action. The
		// view runs it from a later draw, progress or range change once all visible cards are
		// drawn.
		if (view.renderVisible()) {
			return true;
		}
		view.pendingAction = onReady;
		return false;
	}

	@Override
	public final void onScroll(int measuredWidth) {
		DiscoverFeedView view = this.view;
		Resources res = view.getResources();
		// rightInset marks the right edge of the last column, where onDrawContent skips the
		// vertical separator.
		view.rightInset = measuredWidth - res.getDimensionPixelOffset(Dimens.separatorInset);
		view.endInset = res.getDimensionPixelOffset(Dimens.bottomInset);
		view.applyLayout();
	}

	@Override
	public final void onDetach() {
		if (view != null) {
			view.onFinish();
		}
	}

	@Override
	public final boolean needsContainer() {
		return true;
	}

	@Override
	public final void onShown() {
		DiscoverFeedView view = this.view;
		// The guard keeps repeated onShown calls from restarting the manager.
		if (!view.active) {
			view.active = true;
			view.applyLayout();
			DiscoverManager.initializeOrResume();
		}
	}

	@Override
	public final void onLeave() {
		view.deactivate();
	}

	protected final void notifyContentChanged() {
		// Does nothing before onAttachTo or after onReset, while host is null.
		if (host != null) {
			host.refreshSection(this);
		}
	}
}

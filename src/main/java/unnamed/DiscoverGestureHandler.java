/*
 * Turns touch gestures on the feed view into card selection and opening. A show-press, or a first
 * tap, selects the card under the finger. A later tap opens it once, by recording the click and
 * posting a load request for its click URL, or, for an ad, by notifying the cached ad. tapHandled
 * stops the tap-up and tap-confirmed callbacks from both opening the same card, and a task posted
 * 100 ms later clears the selection.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class DiscoverGestureHandler extends GestureDetector.SimpleOnGestureListener {
	final DiscoverFeedView view;

	private DiscoverGestureHandler(DiscoverFeedView view) {
		this.view = view;
	}

	@Override
	public final boolean onDown(MotionEvent event) {
		// Returning true claims the gesture, so the later press and tap callbacks arrive.
		return true;
	}

	@Override
	public final void onShowPress(MotionEvent event) {
		FeedCard card = DiscoverManager.findCardAt(Math.round(event.getX()), Math.round(event.getY()));
		view.resetSelection();
		if (!view.showingPreview && card != null) {
			view.selectedCard = card;
			view.invalidate();
		}
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent event) {
		// A quick tap brings no show-press, so this tap only selects the card. The tap-confirmed
		// callback that follows opens it.
		if (view.selectedCard == null) {
			FeedCard card = DiscoverManager.findCardAt(Math.round(event.getX()), Math.round(event.getY()));
			view.resetSelection();
			if (!view.showingPreview && card != null) {
				view.selectedCard = card;
				view.invalidate();
			}
			return true;
		}
		if (!view.tapHandled) {
			if (!DiscoverManager.isAd(view.selectedCard.key)) {
				String uri = view.selectedCard.url;
				String fileUrl = DiscoverManager.getReferrer();
				DiscoverManager.recordClick(uri, fileUrl);
				fileUrl = DiscoverManager.getClickUrl(uri);
				if (fileUrl != null) {
					EventBus.post(new LoadRequest(fileUrl, AnimationType.FEED));
				}
			} else {
				AdManager adManager = DiscoverManager.getAdManager();
				if (adManager != null) {
					CachedAd ad = (CachedAd) adManager.activeAds.get(AdManager.extractAdId(view.selectedCard.key));
					if (ad != null) {
						ad.onShown();
					}
				}
			}
			view.tapHandled = true;
			view.postDelayed(new ClearSelectionTask(view), 100);
		}
		return true;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent event) {
		if (view.selectedCard == null) {
			return true;
		}
		if (!view.tapHandled) {
			if (!DiscoverManager.isAd(view.selectedCard.key)) {
				String uri = view.selectedCard.url;
				String fileUrl = DiscoverManager.getReferrer();
				DiscoverManager.recordClick(uri, fileUrl);
				fileUrl = DiscoverManager.getClickUrl(uri);
				if (fileUrl != null) {
					EventBus.post(new LoadRequest(fileUrl, AnimationType.FEED));
				}
			} else {
				AdManager adManager = DiscoverManager.getAdManager();
				if (adManager != null) {
					CachedAd ad = (CachedAd) adManager.activeAds.get(AdManager.extractAdId(view.selectedCard.key));
					if (ad != null) {
						ad.onShown();
					}
				}
			}
			view.tapHandled = true;
			view.postDelayed(new ClearSelectionTask(view), 100);
		}
		return true;
	}

	@Override
	public final boolean onDoubleTap(MotionEvent event) {
		// A second tap drops the selection made by the first, so the confirmed-tap path finds
		// nothing to open.
		view.resetSelection();
		return true;
	}

	DiscoverGestureHandler(DiscoverFeedView view, byte unused) {
		this(view);
	}
}

package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/** Internal view that lays out and draws the feed cards. */
final class DiscoverFeedView extends View implements StateListener {
	/**
	 * Shared by all instances. Color is set before each use, and setColor also resets the alpha
	 * that drawCard lowers to 60.
	 */
	static final Paint highlightPaint = new Paint();

	static {
		highlightPaint.setStyle(Paint.Style.FILL);
	}

	final ImageBitmapInfo cardState = new ImageBitmapInfo();
	int rightInset;
	int endInset;
	/** View drawn instead of the feed while the preview is shown. */
	final View overlayView;
	/** The number of cards to lay out. */
	int visibleCount;
	/** The height of all of the card content. */
	int contentHeight;
	/** Indicates the horizontal padding on separator lines. */
	private int padding;
	/** Bitmap draw helper. */
	private final Paint bitmapPaint = new Paint();
	/** Item which is currently pressed, if any. */
	FeedCard selectedCard;
	/** Source rect for the bitmap. */
	private final Rect srcRect = new Rect();
	/** Destination rect for the bitmap. */
	private final Rect dstRect = new Rect();
	/** Feed listener. */
	private HeightListener heightListener;
	/** Action run once all visible cards are fully drawn. */
	Runnable pendingAction;
	/** Listener notified while an extra item is shown in the feed. */
	ItemVisibilityListener itemListener;
	/** Source URLs of the cards drawn in the current frame. */
	Set<String> shownSet = new HashSet<String>();
	/** Source URLs of the cards drawn in the previous frame. */
	Set<String> pendingSet = new HashSet<String>();
	/** Multiplier for the number of cards laid out, eight per step. */
	int columns = 1;
	/** Color of the separators. */
	int highlightColor;
	/** Back reference. */
	private final DiscoverFeedController owner;
	/** GestureDetector used for press and tap interaction. */
	private final GestureDetector gestureDetector;
	/** Whether the view is shown. */
	boolean shown;
	/** Whether the feed section is active. */
	boolean active;
	/** Whether all cards are rendered. */
	boolean allDrawn;
	/** Indicates if a tap which caused the selection has been processed. */
	boolean tapHandled;
	/** Whether the feed is redrawn after every frame. */
	boolean pressed;
	/** Whether the preview is displayed, <tt>false</tt> if the full feed is displayed. */
	boolean showingPreview;
	/** The last y scroll value. */
	int scrollY;
	/**
	 * Bottom passed to onLayoutChanged. applyLayout reports whether it differs from scrollY.
	 */
	int lastScrollY;

	public DiscoverFeedView(DiscoverFeedController owner, Context context) {
		super(context);
		this.owner = owner;
		shown = isShown();
		// The view draws nothing itself. The controller's onDrawContent draws it, and the
		// invalidate overrides forward to the host.
		setWillNotDraw(true);
		gestureDetector = new GestureDetector(context, new DiscoverGestureHandler(this, (byte) 0));
		// With long press off, a held press still ends in tap callbacks.
		gestureDetector.setIsLongpressEnabled(false);
		padding = getResources().getDimensionPixelOffset(Dimens.separatorPadding);
		highlightColor = getResources().getColor(UiUtils.separatorColor);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflated without a parent. onSizeChanged measures and lays it out, and the controller
		// draws it.
		overlayView = inflater.inflate(ResourceIds.discoverPreview, null);
	}

	/** Draws a bitmap cropped to the card size. */
	private void drawImage(Canvas canvas, ImageBitmapInfo card, Bitmap image, int left, int top, Paint paint) {
		// Drawn unscaled from the top-left, cropped to the smaller size on each axis: card 300x200
		// with bitmap 320x180 gives 300x180.
		int width = Math.min(card.targetWidth, image.getWidth());
		int height = Math.min(card.targetHeight, image.getHeight());
		srcRect.set(0, 0, width, height);
		dstRect.set(left, top, left + width, top + height);
		canvas.drawBitmap(image, srcRect, dstRect, paint);
	}

	/**
	 * Switches to the preview, turns off the loading indicator, and tells any item listener it is
	 * hidden before dropping it.
	 */
	@Override
	public final void onPause() {
		// Ignore interactions and just draw a preview.
		setShowingPreview(true);
		EventBus.post(new LoadingEvent(false));
		owner.finish();
		if (itemListener != null) {
			itemListener.onItemHidden();
			itemListener = null;
		}
	}

	/**
	 * Sets whether a preview should be shown instead of actual feed content.
	 */
	private void setShowingPreview(boolean show) {
		// No-op if unchanged. Passing -1 as the old count forces the notification, and a preview
		// reports 0 cards.
		if (show != showingPreview) {
			showingPreview = show;
			owner.notifyContentChanged();
			invalidateContent();
			notifyHeightChange(-1, show ? 0 : visibleCount);
		}
	}

	private void invalidateContent() {
		invalidate(0, 0, getWidth(), contentHeight);
	}

	final void resetSelection() {
		tapHandled = false;
		if (selectedCard != null) {
			selectedCard.release();
			selectedCard = null;
			invalidate();
		}
	}

	private void runPendingAction() {
		if (pendingAction != null) {
			// The action stays queued until every visible card is fully drawn.
			if (renderVisible()) {
				Runnable task = pendingAction;
				pendingAction = null;
				task.run();
			}
		}
	}

	@Override
	public final void onClose() {
		// Turn off the loading indicator.
		EventBus.post(new LoadingEvent(false));
	}

	@Override
	public final void onProgress(int loadedCount) {
		if (loadedCount > 0) {
			invalidateContent();
		}
		owner.notifyContentChanged();
		runPendingAction();
	}

	@Override
	public final void onSizeChanged2(int changeStart, int changeEnd) {
		// The second value is a length, turned into an end here.
		onRangeChanged(changeStart, changeStart + changeEnd);
	}

	@Override
	public final void onRangeChanged(int changeStart, int changeEnd) {
		// Changes starting at or below the content end are ignored.
		if (changeStart < contentHeight) {
			invalidate(0, changeStart, getWidth(), changeEnd);
			runPendingAction();
		}
	}

	/** Draws the separator between cards onto the canvas. */
	final void drawSeparator(Canvas canvas, int y, int height) {
		highlightPaint.setColor(highlightColor);
		canvas.drawRect(padding, y, getWidth() - padding, y + height, highlightPaint);
	}

	/** Draws a card's bitmaps and, if flagged, a gray overlay over the card. */
	final void drawCard(Canvas canvas, ImageBitmapInfo cardState, int startY) {
		int left = 0 + cardState.width;
		int top = startY + cardState.height;
		if (cardState.bitmap != null) {
			Paint diffPaint = null;
			// A null paint draws fully opaque. While fading, alpha follows scale, and rotation is
			// scaled in place; it then sets the main bitmap's alpha over the thumbnail.
			if (cardState.scale < 1) {
				bitmapPaint.setAlpha(UiUtils.toAlpha(cardState.scale));
				diffPaint = bitmapPaint;
				cardState.rotation *= cardState.scale;
			}
			if (cardState.thumbnail != null) {
				drawImage(canvas, cardState, cardState.thumbnail, left, top, diffPaint);
				bitmapPaint.setAlpha(UiUtils.toAlpha(cardState.rotation));
				drawImage(canvas, cardState, cardState.bitmap, left, top, bitmapPaint);
			} else {
				drawImage(canvas, cardState, cardState.bitmap, left, top, diffPaint);
			}
		}

		if (cardState.hasAlpha) {
			int width = cardState.targetWidth;
			int height = cardState.targetHeight;
			if (cardState.bitmap != null) {
				width = Math.min(width, cardState.bitmap.getWidth());
				height = Math.min(height, cardState.bitmap.getHeight());
			}
			highlightPaint.setColor(Color.GRAY);
			// Alpha must follow setColor, which resets it; 60 out of 255.
			highlightPaint.setAlpha(60);
			canvas.drawRect(left, top, left + width, top + height, highlightPaint);
		}
	}

	/** Tracks the URLs for content displayed by the feed. */
	final void trackCard(ImageBitmapInfo state) {
		// Urls are collected only while active and an ad manager exists.
		if (state.sourceUrl != null && DiscoverManager.getAdManager() != null && active) {
			shownSet.add(state.sourceUrl);
		}
	}

	final void setHeightListener(HeightListener clickListener) {
		if (clickListener != null) {
			heightListener = clickListener;
			// A new listener gets the current count at once; -1 forces the call.
			notifyHeightChange(-1, visibleCount);
		} else {
			heightListener = null;
		}
	}

	final void setItemListener(ItemVisibilityListener viewListener) {
		// Ignored while a listener is set. Each accepted listener adds eight cards to the layout
		// until resetColumns.
		if (viewListener != null && itemListener == null) {
			itemListener = viewListener;
			itemListener.onItemShown();
			columns++;
			owner.notifyContentChanged();
		}
	}

	@Override
	public final void onReset() {
		setShowingPreview(false);
		owner.finish();
	}

	final void notifyHeightChange(int oldCount, int newCount) {
		if (heightListener != null && oldCount != newCount) {
			// The loading indicator stays on while fewer than 8 cards exist and loading is not
			// done. Filled means at least columns * 8 cards.
			EventBus.post(new LoadingEvent(newCount < 8 && !DiscoverManager.isFullyLoaded()));
			heightListener.onFilled(newCount >= columns << 3);
		}
	}

	@Override
	public final void onResume() {
		pressed = true;
		invalidate();
	}

	@Override
	public final void onStop() {
		pressed = false;
	}

	@Override
	public final void onFinish() {
		// Skipped before the view has a width.
		if (getWidth() > 0) {
			applyLayout();
		}
	}

	/**
	 * Passes the current layout of the view to the feed.
	 */
	final void applyLayout() {
		// Negative scroll is clamped to 0. The visible height is reported only while active,
		// otherwise 0.
		int startY = Math.max(0, scrollY);
		int endY = Math.max(0, scrollY + getHeight());
		DiscoverManager.updateLayout(startY, getWidth(), getHeight(), !Dimens.isTablet(),
				rightInset, endInset, Dimens.getColumnCount(), scrollY != lastScrollY,
				false, Math.max(0, lastScrollY), active ? endY - startY : 0);
	}

	public final void deactivate() {
		resetSelection();
		if (active) {
			active = false;
			DiscoverManager.releaseNativeResources();
		}
	}

	@Override
	protected final void onVisibilityChanged(View changedView, int visibility) {
		shown = isShown();
	}

	/** Checks whether all visible cards are fully drawn, running a layout pass when the feed is not drawing. */
	final boolean renderVisible() {
		// When drawing is live, this reuses onDrawContent's result. Otherwise it runs a frame that
		// only checks card states.
		if (active && shown) {
			return allDrawn;
		}
		DiscoverManager.beginFrame();
		int startY = Math.max(0, scrollY);
		int endY = Math.max(0, scrollY + getHeight());
		DiscoverManager.setVisibleRange(startY, endY - startY, null);

		allDrawn = true;
		if (DiscoverManager.getDebugMode() == 1) {
			for (int i = 0; i < visibleCount && i < DiscoverManager.getLayoutCount(); i++) {
				DiscoverManager.getCardState(i, cardState, false);
				if (cardState.scale < 1) {
					allDrawn = false;
				}
			}
		} else {
			for (int i = 0; i < DiscoverManager.getLayoutCount(); i++) {
				DiscoverManager.getCardState(i, cardState, false);
				if (cardState.height + cardState.targetHeight <= contentHeight && cardState.scale < 1) {
					allDrawn = false;
				}
			}
		}
		DiscoverManager.endFrame();
		return allDrawn;
	}

	@Override
	public final void invalidate() {
		// Invalidates only the section's visible window. Nothing happens without a host.
		invalidate(0, scrollY, getWidth(), scrollY + getHeight());
	}

	@Override
	public final void invalidate(int l, int t, int r, int b) {
		if (owner != null && owner.host != null) {
			owner.host.invalidateSection(owner, l, t, r, b);
		}
	}

	@Override
	public final void invalidate(Rect dirty) {
		invalidate(dirty.left, dirty.top, dirty.right, dirty.bottom);
	}

	final void resetColumns() {
		if (columns != 1) {
			columns = 1;
			owner.notifyContentChanged();
		}
	}

	@Override
	public final void onSizeChanged(int width, int height, int oldw, int oldh) {
		// A width change resets visibleCount so the next measure recomputes it. The overlay is
		// re-measured up to the new width with unbounded height.
		if (width != oldw) {
			int oldCount = visibleCount;
			visibleCount = 0;
			notifyHeightChange(oldCount, 0);
			owner.notifyContentChanged();
			overlayView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			overlayView.layout(0, 0, overlayView.getMeasuredWidth(), overlayView.getMeasuredHeight());
		}
		applyLayout();
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}
		// A cancel gives no tap callback, so the selection is cleared here.
		if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			resetSelection();
		}
		return false;
	}
}

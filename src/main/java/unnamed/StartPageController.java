/*
 * Hosts the fold view as a start page section. createView builds the touch layout and makes the
 * fold view the touch helper's selected view, which onDrawContent then draws. Layout and show
 * callbacks push the visible range to the fold view, and lifecycle callbacks pause or resume the
 * touch helper. The constructor applies the tab setting and registers a session listener on the
 * main channel.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class StartPageController extends SectionContent {
	private FoldTouchLayout view;
	StartPageController2 host;

	public StartPageController() {
		assertMainThread();
		EventBus.register(new SessionListener2((byte) 0), EventChannel.Main);
	}

	/**
	 * Passes the section's scroll position to the fold view.
	 */
	private void updateScroll(int top, int bottom, boolean animated) {
		// The last width argument is zero when top and bottom match.
		view.foldView.applyViewport(0, top, view.getWidth(), 0, bottom, bottom != top ? view.getWidth() : 0, animated, false);
	}

	static void assertMainThread() {
		// Tabs are enabled only when the setting is ALL.
		UiUtils.setTabsEnabled(App.getSettings().getStartPageTabs() == StartPageTabs.ALL);
	}

	@Override
	public final int measureHeight(int width) {
		return view.foldView.getContentHeight(width);
	}

	@Override
	public final View createView(LayoutInflater inflater, ViewGroup parent) {
		view = new FoldTouchLayout(this, inflater.getContext());
		view.foldView.onShow();
		view.touchHelper.attach(view);
		FoldView foldView = view.foldView;
		((TouchHelper) foldView.touchHelper).selectedView = foldView;
		view.setId(ViewUtils.generateViewId());
		parent.addView(view, 0, new FrameLayout.LayoutParams(-1, -1));
		return view;
	}

	@Override
	public final void onReset() {
		host = null;
		view.touchHelper.pause();
		view = null;
	}

	@Override
	public final void onLayoutChanged(int top, int bottom) {
		updateScroll(top, bottom, true);
	}

	@Override
	public final void onDrawContent(Canvas canvas) {
		TouchHelper overlay = view.touchHelper;
		// The view is drawn shifted by its scrollY; save and restore keep the shift local.
		if (overlay.selectedView != null) {
			canvas.save();
			canvas.translate(0.0F, overlay.selectedView.scrollY);
			overlay.selectedView.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public final void onAttachTo(StartPageController2 host, View container) {
		this.host = host;
		if (host.transitioning) {
			view.touchHelper.resume();
		}
	}

	@Override
	public final boolean tryFinish(DiscoverCallback callback) {
		boolean success = false;
		if (view != null) {
			if (callback != null) {
				setCallback(callback);
			} else if (!hasCallback()) {
				setCallback(NoOpCallback.INSTANCE);
			}
			// Folds are enabled only when the caller supplied a callback.
			boolean touchesAllowed = callback != null;
			AppContext.instance.nativeBridge.setFoldsEnabled(touchesAllowed);
			// Returns true only with a view and either no callback set or a finish already under
			// way. Otherwise the callback is cleared and false is returned.
			if (hasCallback() && !finishing) {
				this.callback = null;
			} else {
				success = true;
			}
		}
		return success;
	}

	@Override
	public final boolean canDefer(Runnable onReady) {
		return true;
	}

	@Override
	public final boolean needsContainer() {
		return true;
	}

	@Override
	public final void onHidden() {
		requestFinish(null);
	}

	@Override
	public final void onShown() {
		view.touchHelper.resume();
		if (host != null) {
			// The offset is the visible top inside this section: scrolled to 1200 with the section
			// at 800 gives 400, which is sent as both ends with no animation.
			int offset = host.scrollView.getScrollY() - host.getSectionOffset(this);
			updateScroll(offset, offset, false);
		}
	}

	@Override
	public final void onLeave() {
		view.touchHelper.pause();
	}
}

/*
 * Drives a page view whose drawing, navigation and history are handed to native methods. The Java
 * side keeps the viewport: scroll position, zoom as scaled content width, header and offsets. It
 * animates zooms and scrollbar fades, and turns engine callbacks into dialogs, overlays and
 * events. Static state is shared by all instances: init must run first to create the main-looper
 * handler and read timings, and only one attached view at a time is served by the static R and T
 * entry points and the text overlay. Viewport changes flow from zoomTo or clampScroll into
 * applyViewport, then updateScrollState and requestRender, which coalesces requests until draw
 * clears busy.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.opera.android.browser.FastScrollButton;
import com.opera.android.custom_views.PullSpinner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements both TabBase and TabController, so many interface methods here are one-line forwards
 * to others in this class, such as setMenu to restoreHistory and the stop variants to stopLoading.
 */
public class ScrollableView extends TabBase implements TabController {
    /**
     * Callback given by the last setViewCallback; a new one releases the old one first, and
     * clearActiveCallback nulls it.
     */
    static ViewCallback activeCallback;
    /**
     * View whose setViewCallback ran last; aO marks it restoring and redraws it.
     */
    private static ScrollableView activeView;
    /**
     * Read from resources by init; each instance passes it to its ViewportState when built, so
     * instances made before init get 0.
     */
    private static int animDuration;
    /**
     * Scrollbar timings come from the theme with ViewConfiguration defaults, zoom fade timings
     * from resources; fadeAlpha uses all four as milliseconds against uptime.
     */
    static int scrollFadeDelay;
    private static int scrollFadeDuration;
    private static int zoomFadeDelay;
    private static int zoomFadeDuration;
    /**
     * Fast scroll thumb size and right margin, set by loadButtonImages and read by
     * isInFastScrollButton.
     */
    private static int buttonWidth;
    private static int buttonHeight;
    private static int buttonMargin;
    /**
     * Main-looper handler created by init; the static posts in R and U, and every other post
     * through it, throw while it is still null.
     */
    protected static Handler handler;
    /**
     * The attached view, set and cleared by setAttached; R, T, showTextInput and setActive compare
     * against or act on it alone.
     */
    private static ScrollableView attachedView;
    /**
     * Text entry overlay shared by all views, set through setInputOverlay; hideTextInput, setSize
     * and updateTextInputLayout read it without a null check, so it must be set before those run.
     */
    private static InputOverlay inputOverlay;
    private static Runnable refreshTask = new RefreshTask();
    /**
     * Non-null only while saveHistory calls aR(); addHistoryEntry appends here, so the entries
     * collected then become the returned history.
     */
    private List pendingCalls;
    boolean restoring;
    /**
     * busy and pendingRedraw coalesce renders: requestRender sets busy and asks the container
     * once, later requests only set pendingRedraw, and draw clears busy and repeats one request if
     * any came in.
     */
    boolean busy;
    boolean pendingRedraw;
    /**
     * Target scroll and zoom (contentScale) of a zoom in progress; all zero when there is none,
     * which updateScrollState reports as not zooming.
     */
    private int targetX;
    private int targetY;
    /**
     * Viewport at animation start; a non-zero startScale means an animation is running, and draw
     * advances it each frame.
     */
    private int startX;
    private int startY;
    int startScale;
    /**
     * Start in AnimationUtils time, and length in ms kept as a float so animateZoom divides
     * without truncation.
     */
    private long animStart;
    private float animDuration2;
    private boolean showHeader;
    /**
     * Set while relayout runs; zoomTo, setZoomLimits and clampScroll do nothing during it.
     */
    private boolean layoutLocked;
    /**
     * Set by restoreHistory; flushPending posts a RestoreTask once a container and a positive size
     * exist, and loadUrl, runCommand and reloadFromServer clear it so a queued restore is dropped.
     */
    private boolean pendingReady;
    String pendingTitle;
    /**
     * lastScrollTime and scrollScheduled drive the scrollbar fade: showScrollbars refreshes the
     * time and posts scrollTask only when none is scheduled.
     */
    long lastScrollTime;
    boolean scrollScheduled;
    /**
     * Time of the last fast scroll touch; updateScrollbars fades the fast scroll button from it.
     */
    private long lastZoomTime;
    TextInputInfo textInput;
    TabViewController controller;
    ContextMenuRequest pendingPopup;
    boolean animating;
    public int viewWidth;
    public int viewHeight;
    public int scrollX;
    public int scrollY;
    /**
     * Scaled content width in pixels: getMaxScrollX is zoomLevel minus viewWidth, and clampZoom
     * returns at least viewWidth so that difference stays at zero or more for zooms it produces.
     */
    public int zoomLevel;
    int contentScale;
    /**
     * topOffset lets scrolling go above the content by that many pixels, since minScrollY is its
     * negation; bottomOffset adds to the maximum scroll at the bottom.
     */
    protected int topOffset;
    protected int bottomOffset;
    boolean fastScrollVisible;
    PullSpinner pullSpinner;
    private RenderContainer container;
    // Read by the native side under this name
    @ClassRetained
    private long w;
    PageFileHelper inputHelper;
    /**
     * Limits set by setZoomLimits; clampZoom applies them beneath its viewWidth floor.
     */
    private int minZoom = 1;
    private int maxZoom = Integer.MAX_VALUE;
    /**
     * Reused buffer for getLocationOnScreen; every screen conversion overwrites it.
     */
    private final int[] location = new int[2];
    /**
     * Fast scroll button state; updateScrollbars sets it back to IDLE once its fade reaches zero.
     */
    int scrollState = FastScrollMode.IDLE;
    public ViewportState viewport = new ViewportState(this, ScrollableView.animDuration);
    private final Runnable scrollTask = new ScrollTask(this);
    private final Runnable zoomTask = new ZoomTask(this);
    private final Runnable idleTask = new RenderIdleTask(this);
    public final TouchHelper touchHelper;
    private final int tabType;
    /** Set from the load status the engine reports; false before the first load. */
    private boolean loading;
    private int findMatches;
    private NavigationListener navigationListener;
    private final OffsetListener offsetListener = new PageOffsetListener(this);

    /**
     * Only stores collaborators; container, controller and size arrive later through setContainer,
     * setController and setSize, and most methods assume they are present.
     */
    public ScrollableView(TouchHelper touchHelper, int tabType) {
        this.touchHelper = touchHelper;
        this.tabType = tabType;
    }

    /**
     * Static entry point that posts the attached view's zoomTask to the main looper; does nothing
     * when no view is attached.
     */
    @ClassRetained
    public static void R() {
        ScrollableView view = ScrollableView.attachedView;
        if (view != null) {
            handler.post(view.zoomTask);
        }
    }

    /**
     * Forwards a content update to the attached view's container, skipping when either is missing;
     * unlike R and U it runs on the caller's thread.
     */
    @ClassRetained
    public static void T() {
        ScrollableView view = ScrollableView.attachedView;
        if (view != null) {
            RenderContainer container = view.container;
            if (container != null) {
                container.onContentUpdated();
            }
        }
    }

    /**
     * Posts the shared refreshTask; unlike R it does not check for an attached view.
     */
    @ClassRetained
    public static void U() {
        handler.post(refreshTask);
    }

    /** Alpha that stays opaque for {@code delay} ms and then fades out over {@code duration} ms. */
    private int fadeAlpha(long now, long start, int delay, int duration) {
        long elapsed = now - start;
        int alpha;
        // Before the delay and after the fade no render is requested, so a finished fade adds no
        // work.
        if (elapsed < delay) {
            alpha = 255;
        } else if (elapsed >= delay + duration) {
            alpha = 0;
        } else {
            // Mid-fade frames request another render so the fade keeps advancing. Example: delay
            // 300, duration 400, elapsed 500 gives (700 - 500) * 255 / 400 = 127.
            requestRender();
            alpha = (int) (delay + duration - elapsed) * 255 / duration;
        }
        return alpha;
    }

    private native void a(int width, int height, int headerHeight, int topOffset);

    /**
     * Receives find results: with any match it zooms to what c(...) returns, read as x at 0, y at
     * 1 and zoom at 2, adding headerHeight because zoomTo subtracts it again. The count is kept
     * for hasFindResults and a FindResultEvent is posted even for zero matches.
     */
    @ClassRetained
    private void a(int activeMatch, int matchCount, int left, int top, int right, int bottom) {
        if (matchCount > 0) {
            int[] target = c(left, top, right, bottom);
            zoomTo(target[2], target[0], target[1] + viewport.headerHeight, true);
        }
        findMatches = matchCount;
        EventBus.post(new FindResultEvent(activeMatch, matchCount));
    }

    private native void a(int scrollX, int scrollY, int contentWidth, int zoomLevel, int topOffset, int scrollbarAlpha,
            int fastScrollAlpha, boolean fastScrollPressed, boolean fastScrollVisible);

    private native void a(int scrollX, int scrollY, int zoomLevel, int flags, boolean showHeader, boolean zooming,
            boolean scaling, int targetX, int targetY, int targetZoom);

    private native void a(int x, int y, String tapData);

    private native void a(int currentIndex, String[] urlsAndTitles, byte[][] states);

    /**
     * Must run once before any view is used: creates the main-looper handler, passes the theme's
     * text highlight colour, or 0 when the theme lacks it, to l, and reads the fade and animation
     * timings, falling back to ViewConfiguration defaults when the style omits the scrollbar
     * attributes.
     */
    public static void init(Context context) {
        handler = new Handler(context.getMainLooper());
        PageFileHelper.init();
        TypedArray highlightAttrs = new ContextThemeWrapper(context, android.R.style.TextAppearance).getTheme()
                .obtainStyledAttributes(new int[]{android.R.attr.textColorHighlight});
        int highlightColor = highlightAttrs.getIndexCount() > 0 ? highlightAttrs.getColor(highlightAttrs.getIndex(0), 0) : 0;
        highlightAttrs.recycle();
        l(highlightColor);
        TypedArray viewAttrs = context.obtainStyledAttributes(Styleables.View);
        scrollFadeDuration = viewAttrs.getInt(Styleables.View_android_scrollbarFadeDuration, ViewConfiguration.getScrollBarFadeDuration());
        scrollFadeDelay = viewAttrs.getInt(Styleables.View_android_scrollbarDefaultDelayBeforeFade, ViewConfiguration.getScrollDefaultDelay());
        viewAttrs.recycle();
        Resources resources = context.getResources();
        zoomFadeDelay = resources.getInteger(UiUtils.zoomFadeDelay);
        zoomFadeDuration = resources.getInteger(UiUtils.zoomFadeDuration);
        animDuration = resources.getInteger(UiUtils.animDuration);
    }

    private native void a(Bitmap bitmap, int x, int y, int zoom, int width, CaptureListener listener);

    /**
     * Renders the fast scroll thumb in four state sets (normal, pressed, dragging, dragging plus
     * pressed) into ARGB pixel arrays and passes them with size and margin to the static native a;
     * the colours go to g first. The margin is the main frame's right padding, or 8 pixels without
     * that frame.
     */
    public static void loadButtonImages(View view, int normalColor, int pressedColor) {
        int[] dragging = null;
        g(normalColor, pressedColor);
        int[] pressed = null;
        int[] normal = null;
        int[] draggingPressed;
        try {
            Context context = view.getContext();
            Drawable thumb = context.getResources().getDrawable(Dimens.fastScrollThumb);
            if (thumb != null) {
                buttonWidth = thumb.getIntrinsicWidth();
                buttonHeight = thumb.getIntrinsicHeight();
                // The view's context must be an Activity; any failure in this block is caught, and
                // arrays drawn before it are still passed.
                View frame = ((Activity) context).findViewById(IdRes.mainFrame);
                buttonMargin = frame != null ? frame.getPaddingRight() : 8;
                normal = drawToPixels(thumb, buttonWidth, buttonHeight);
                // setState replaces the whole state set, so each call yields one combination
                // rather than adding to the previous one.
                thumb.setState(new int[]{android.R.attr.state_pressed});
                pressed = drawToPixels(thumb, buttonWidth, buttonHeight);
                thumb.setState(new int[]{UiUtils.stateDragging});
                dragging = drawToPixels(thumb, buttonWidth, buttonHeight);
                thumb.setState(new int[]{UiUtils.stateDragging, android.R.attr.state_pressed});
                draggingPressed = drawToPixels(thumb, buttonWidth, buttonHeight);
            } else {
                draggingPressed = null;
                pressed = null;
                normal = null;
            }
        } catch (Throwable e) {
            draggingPressed = null;
        }
        a(normal, pressed, dragging, draggingPressed, buttonWidth, buttonHeight, buttonMargin);
    }

    static ScrollableView getAttachedView() {
        return attachedView;
    }

    static void setInputOverlay(InputOverlay overlay) {
        ScrollableView.inputOverlay = overlay;
    }

    static void invokeCallback(ScrollableView view, String callbackId) {
        view.c(callbackId);
    }

    private native void a(String url, String postData, boolean fromHistory, int typeCode);

    private static native void a(int[] normal, int[] pressed, int[] dragging, int[] draggingPressed, int width, int height, int margin);

    /**
     * Draws into a temporary ARGB_8888 bitmap and copies it out with width as stride, so pixel (x,
     * y) sits at y * width + x; the snapshot is released once copied.
     */
    private static int[] drawToPixels(Drawable drawable, int width, int height) {
        Snapshot snapshot = Snapshot.create(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(snapshot.bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        int[] pixels = new int[width * height];
        snapshot.bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        snapshot.release();
        return pixels;
    }

    static void resetNativeState() {
        aH();
    }

    static ViewCallback clearActiveCallback() {
        activeCallback = null;
        return null;
    }

    private native void aG();

    private static native void aH();

    private native void aI();

    private native void aJ();

    /**
     * new Handler() binds to the calling thread's looper, so callers must be on a looper thread;
     * the RestoreTask runs after the current work, not inside relayout.
     */
    private void flushPending() {
        if (pendingReady && container != null && viewWidth > 0 && viewHeight > 0) {
            new Handler().post(new RestoreTask(this));
            // Cleared so one restore posts at most one task.
            pendingReady = false;
        }
    }

    private native int aL();

    private native void aM();

    final native void aN();

    /**
     * Static entry point: marks the view from the last setViewCallback as restoring and redraws
     * it; no-op without one.
     */
    @ClassRetained
    private static void aO() {
        if (activeView != null) {
            activeView.restoring = true;
            activeView.requestRender();
        }
    }

    /** Advances the zoom animation by interpolating the visible document edges. */
    final void animateZoom() {
        // Edges are in document units, a pixel position divided by its scale, so the edges
        // interpolate linearly and the zoom is whatever makes viewWidth span them.
        float startLeft = (float) startX / startScale;
        float startTop = (float) startY / startScale;
        float targetLeft = (float) targetX / contentScale;
        float targetTop = (float) targetY / contentScale;
        float startRight = (float) (startX + viewWidth) / startScale;
        float targetRight = (float) (targetX + viewWidth) / contentScale;
        float progress = (AnimationUtils.currentAnimationTimeMillis() - animStart) / animDuration2;
        // At progress 1 or more startScale is reset, which stops draw from calling here, and the
        // target is applied with no further target.
        if (progress >= 1.0F) {
            startScale = 0;
            applyViewport(targetX, targetY, contentScale, 0, 0, 0, false, false);
        } else {
            float left = startLeft + (targetLeft - startLeft) * progress;
            // Example: startX 0, startScale 1000, targetX 500, contentScale 2000, viewWidth 500:
            // left edges 0 and 0.25, right edges both 0.5; at progress 0.5 left is 0.125, zoom is
            // round(500 / 0.375) = 1333 and scrollX is round(0.125 * 1333) = 167.
            int zoom = Math.round(viewWidth / ((targetRight - startRight) * progress + startRight - left));
            // The target stays set during intermediate frames so updateScrollState reports zooming
            // and scaling.
            applyViewport(Math.round(left * zoom), Math.round(zoom * (startTop + (targetTop - startTop) * progress)), zoom,
                    targetX, targetY, contentScale, false, true);
        }
    }

    private native void aQ();

    private native int aR();

    public static native void aj();

    public static native void ak();

    public static native int as();

    private native void b(int scrollX, int scrollY, int zoomLevel, int topOffset);

    /**
     * This and the other static clear helpers each reset one field and always return false or
     * null, the field's new value.
     */
    static boolean clearScrollScheduled(ScrollableView view) {
        view.scrollScheduled = false;
        return false;
    }

    private native void c(String callbackId);

    private native int[] c(int left, int top, int right, int bottom);

    /**
     * RETRY pairs retry with close, CONFIRM pairs cancel with continue, and every other type pairs
     * OK with close; the ErrorDialogListener receives the choice.
     */
    private void showDialogForType(int type, int titleId, int messageId) {
        int secondaryButton = StringIds.closeButton;
        int primaryButton;
        if (type == ErrorDialogType.RETRY) {
            primaryButton = StringIds.retryButton;
        } else if (type == ErrorDialogType.CONFIRM) {
            primaryButton = StringIds.cancelButton;
            secondaryButton = StringIds.continueButton;
        } else {
            primaryButton = StringIds.okButton;
        }
        controller.addDialog(new ConfirmDialog(titleId, messageId, primaryButton, secondaryButton, new ErrorDialogListener(this)));
    }

    private native void d(String script, String callback);

    static boolean clearRestoring(ScrollableView view) {
        view.restoring = false;
        return false;
    }

    public static native void g(int normalColor, int pressedColor);

    public static native void h(int width, int height);

    static boolean clearAnimating(ScrollableView view) {
        view.animating = false;
        return false;
    }

    static boolean clearBusy(ScrollableView view) {
        view.busy = false;
        return false;
    }

    private static native void l(int highlightColor);

    private native void m(int command);

    static String clearPendingTitle(ScrollableView view) {
        view.pendingTitle = null;
        return null;
    }

    private native boolean n(int direction);

    /**
     * Needs a container, since resources come from its view.
     */
    private int dimensionPixels(int resId) {
        return container.getView().getResources().getDimensionPixelSize(resId);
    }

    private native int t(int docY, int zoom);

    private native void u(int start, int end);

    @Override
    public native void A();

    @Override
    public native void B();

    @Override
    public native void C();

    @Override
    public void onShow() {}

    @Override
    public void onHide() {}

    @Override
    public final void onAttach() {}

    @Override
    public final void onDetach() {}

    @Override
    public final RenderMode getTabType() {
        return RenderMode.OBML;
    }

    @Override
    public final int getTabId() {
        return tabType;
    }

    @Override
    public final void onTabSelect() {}

    @Override
    public final void refresh() {
        ar();
    }

    @Override
    public final TabViewController getController() {
        return controller;
    }

    @Override
    public final TouchHelper getTabHost() {
        return touchHelper;
    }

    /**
     * Zeroing target and start ends any running animation and clears the zooming flags; the active
     * gesture handler, when there is one, is cancelled too.
     */
    @Override
    public final void resetZoomAnimation() {
        targetX = 0;
        targetY = 0;
        contentScale = 0;
        startScale = 0;
        GestureHandler gestures = getActiveTouch();
        if (gestures != null) {
            gestures.cancel();
        }
    }

    @Override
    public final ViewportInfo getViewportInfo() {
        return viewport;
    }

    public void updateSyncTarget() {
        w = getSyncTarget();
    }

    /**
     * Passes no callback and whether this tab is private.
     */
    public long getSyncTarget() {
        return a(null, tabType == TabSource.PRIVATE);
    }

    /**
     * Called on every viewport move; scrollTask is posted after scrollFadeDelay only when none is
     * pending and a container exists, while later calls just push lastScrollTime forward for
     * fadeAlpha.
     */
    public void showScrollbars() {
        lastScrollTime = SystemClock.uptimeMillis();
        if (!scrollScheduled && container != null) {
            scrollScheduled = true;
            handler.postDelayed(scrollTask, scrollFadeDelay);
        }
    }

    public int minScrollY() {
        return -topOffset;
    }

    public final int getTopOffset() {
        return topOffset;
    }

    public final int getBottomOffset() {
        return bottomOffset;
    }

    /**
     * Skipped while either size is zero. layoutLocked spans the native call and flushPending, so
     * zoomTo, setZoomLimits and clampScroll called from within do nothing.
     */
    final void relayout() {
        if (viewWidth != 0 && viewHeight != 0) {
            layoutLocked = true;
            a(viewWidth, viewHeight, viewport.headerHeight, topOffset);
            flushPending();
            layoutLocked = false;
        }
    }

    /**
     * Pushes the full viewport to the engine with scroll Y offset by headerHeight, then redraws
     * and repositions the text overlay. zooming means a target scale is set, scaling means it
     * differs from the current zoom: contentScale 0 gives neither, contentScale equal to zoomLevel
     * gives zooming only.
     */
    final void updateScrollState() {
        int scrollY = this.scrollY;
        int adjustedY = viewport.headerHeight + scrollY;
        boolean zooming = contentScale != 0;
        boolean scaling = contentScale != 0 && contentScale != zoomLevel;
        a(scrollX, adjustedY, zoomLevel, 0, showHeader, zooming, scaling, targetX, targetY, contentScale);
        requestRender();
        updateTextInputLayout(zoomLevel);
    }

    public native int a(int x, int y, int zoom);

    public native long a(SearchCallback request, boolean privateTab);

    @Override
    public final ContextMenu createActionHandler(ActionListener listener) {
        return new ObmlActionHandler(listener);
    }

    /**
     * Debounces saving: each call cancels the pending save and re-posts it on PageFileHelper's
     * handler 10 seconds later, so only that long a pause lets it run. Without an input helper,
     * which setController makes only for a controller with a tab, nothing happens.
     */
    @Override
    public void scheduleSave() {
        if (inputHelper != null) {
            SaveTask task = inputHelper.saveTask;
            task.cancel();
            task.scheduled = true;
            PageFileHelper.handler.postDelayed(task, 10000L);
        }
    }

    /**
     * Engine states 0 to 2 count as in progress and 3 as complete; any other state keeps the
     * in-progress default. loading is false only for a complete status.
     */
    @Override
    public void setLoadStatus(int state) {
        int status = LoadStatus.IN_PROGRESS;
        switch (state) {
            case 0:
            case 1:
            case 2:
                status = LoadStatus.IN_PROGRESS;
                break;
            case 3:
                status = LoadStatus.COMPLETE;
                break;
            default:
                break;
        }
        loading = status != LoadStatus.COMPLETE;
        controller.showTab(status);
    }

    /**
     * FastScrollButton computes the next state from the old one, touch size, position and action
     * over the scroll range contentHeight minus viewHeight. Refreshing lastZoomTime restarts the
     * button's fade in updateScrollbars, and zoomTask is posted after zoomFadeDelay.
     */
    public void onFastScrollTouch(int action, float position, int contentHeight) {
        scrollState = FastScrollButton.updateState(scrollState, FastScrollButton.getTouchSize(touchHelper.host.getView().getContext()),
                position, action, contentHeight - viewHeight, viewHeight);
        lastZoomTime = SystemClock.uptimeMillis();
        handler.postDelayed(zoomTask, zoomFadeDelay);
    }

    @Override
    public void setProgress(int current, int total) {
        controller.setSelection(current, total);
    }

    /**
     * y is a view coordinate including the header, so headerHeight is subtracted first. Ignored
     * without a container or during relayout. The zoom is clamped, then x to 0 through zoom minus
     * viewWidth and y to minScrollY through getMaxScrollY(zoom); for content shorter than the view
     * the outer max makes minScrollY win.
     */
    @Override
    public void zoomTo(int requestedZoom, int x, int y, boolean animate) {
        if (container != null && !layoutLocked) {
            int contentY = y - viewport.headerHeight;
            resetZoomAnimation();
            int zoom = clampZoom(requestedZoom);
            int newX = Math.max(Math.min(x, zoom - viewWidth), 0);
            int newY = Math.max(Math.min(contentY, getMaxScrollY(zoom)), minScrollY());
            if (animate) {
                startX = scrollX;
                startY = scrollY;
                startScale = zoomLevel;
                // The start is set 15 ms back so the first frame already shows progress; with a
                // zero duration that frame divides by 0.0, gets infinity and finishes at once.
                animStart = AnimationUtils.currentAnimationTimeMillis() - 15L;
                // Duration is the length of a vector of pan, in document units scaled by 300 per
                // view width at the larger zoom, and zoom change, (larger over smaller scale minus
                // 1) times 50, capped at 200 ms. Example: view 500 by 800 from zoom 1000 to 2000
                // at 0,0: pans -150 and -240, zoom term 50, length about 287, so 200 ms.
                float distanceScale = (float) Math.max(startScale, zoom) / viewWidth * 300.0F;
                float distX = ((newX + viewWidth * 0.5F) / zoom - (startX + viewWidth * 0.5F) / startScale) * distanceScale;
                float distY = ((newY + viewHeight * 0.5F) / zoom - (startY + viewHeight * 0.5F) / startScale) * distanceScale;
                float zoomDistance = ((startScale > zoom ? (float) startScale / zoom : (float) zoom / startScale) - 1.0F) * 50.0F;
                animDuration2 = Math.min((float) Math.sqrt(zoomDistance * zoomDistance + (distX * distX + distY * distY)), 200.0F);
                // Records the target while keeping the current position, so updateScrollState
                // reports zooming, then animateZoom applies the first step.
                applyViewport(scrollX, scrollY, zoomLevel, newX, newY, zoom, false, false);
                animateZoom();
            } else {
                applyViewport(newX, newY, zoom, 0, 0, 0, false, false);
            }
        }
    }

    @Override
    public void openLink(int target, int flags, String url, String referrer, String title, String extra) {
        // A synthesized MotionEvent with action 3, Android's ACTION_CANCEL, resets the gesture
        // detector so an in-progress gesture does not complete after the link opens.
        GestureHandler gestures = getActiveTouch();
        if (gestures != null) {
            MotionEvent cancel = MotionEvent.obtain(0L, 0L, 3, 0.0F, 0.0F, 0);
            gestures.detector.onTouchEvent(cancel);
            cancel.recycle();
        }
        // A pending delayed save is cancelled before leaving the page.
        if (inputHelper != null) {
            inputHelper.saveTask.cancel();
        }
        controller.openUrl(target, url, title, extra, referrer, false, true);
    }

    @Override
    public void scrollTo(int x, int y, boolean animate) {
        zoomTo(zoomLevel, x, y, animate);
    }

    @Override
    public void showJsDialog(int type, String url, String message, String title, String defaultText) {
        JsDialogCallback callback = new JsDialogCallback(this);
        if (type == 0) {
            controller.showDialog(callback, false, title, message);
        } else if (type == 1) {
            controller.showPrompt(callback, false, title, message);
        } else {
            controller.showDialogFull(callback, false, title, message, defaultText);
        }
    }

    @Override
    public void showContextMenu(int type, String url, String title, String imageUrl, String extra, int flags,
            int x, int y, int width, int height) {
        if (type != 1) {
            int left = toScreenX(x, y);
            int right = toScreenX(x + width, y);
            int top = toScreenY(y);
            int bottom = toScreenY(y + height);
            pendingPopup = new ContextMenuRequest(this, type, url, title, imageUrl, extra, flags, new Rect(left, top, right, bottom));
        }
    }

    @Override
    public void addHistoryEntry(int id, String title, String url, byte[] state) {
        pendingCalls.add(new ObmlHistoryEntry(this, id, url, title, state));
    }

    /**
     * A running zoom advances before painting so each frame shows the latest step; busy is cleared
     * after painting and a render requested meanwhile is issued now, keeping at most one request
     * outstanding.
     */
    public void draw(Canvas canvas) {
        if (startScale != 0) {
            animateZoom();
        }
        a(canvas, scrollX, scrollY, ab(), zoomLevel, topOffset);
        busy = false;
        if (pendingRedraw) {
            requestRender();
        }
    }

    public native void a(Canvas canvas, int scrollX, int scrollY, int contentWidth, int zoomLevel, int topOffset);

    @Override
    public void getThumbnail(TabSelection callback, int width, int height) {
        if (width <= 0) {
            callback.deliver(null);
        } else {
            Snapshot snapshot = Snapshot.create(width, height, Bitmap.Config.RGB_565, -1);
            int zoom = Math.max(zoomLevel, width);
            loadThumbnail(callback, snapshot, scrollX, scrollY + touchHelper.toolbarHeight, zoom, width);
        }
    }

    /**
     * The CaptureCallback receives the snapshot and the caller's callback; if starting the capture
     * throws, the snapshot is released here and null delivered.
     */
    public final void loadThumbnail(TabSelection callback, Snapshot snapshot, int x, int y, int zoom, int width) {
        if (snapshot == null) {
            callback.deliver(null);
        } else {
            CaptureCallback listener = new CaptureCallback(this, snapshot, callback);
            try {
                a(snapshot.bitmap, x, y, zoom, width, listener);
            } catch (Throwable e) {
                snapshot.release();
                callback.deliver(null);
            }
        }
    }

    @Override
    public final void setViewCallback(ViewCallback callback) {
        if (activeCallback != null) {
            activeCallback.release();
        }
        restoring = false;
        activeView = this;
        activeCallback = callback;
        b(scrollX, scrollY, zoomLevel, topOffset);
    }

    @Override
    public final void setController(TabViewController controller) {
        this.controller = controller;
        if (controller.getTab() != null) {
            inputHelper = new PageFileHelper(this, controller.getTab().getTabId());
        }
        viewport.delegate = controller;
    }

    @Override
    public final void restoreHistory(History history) {
        int count = history.size() << 1;
        String[] urlsAndTitles = new String[count];
        byte[][] states = new byte[history.size()][];
        for (int index = 0; index < count; index += 2) {
            NavigationEntry entry = history.get(index / 2);
            urlsAndTitles[index] = entry.getUrl();
            urlsAndTitles[index + 1] = entry.getTitle();
            states[index / 2] = entry.getPayload();
        }
        a(history.getCurrentIndex(), urlsAndTitles, states);
        pendingReady = true;
        pendingTitle = urlsAndTitles[(history.getCurrentIndex() << 1) + 1];
    }

    public final void setContainer(RenderContainer container) {
        this.container = container;
        busy = false;
    }

    @Override
    public final void setPullSpinner(PullSpinner pullSpinner) {
        this.pullSpinner = pullSpinner;
    }

    @Override
    public void openUrl(String url, String referrer) {
        if (this.inputHelper != null) {
            PageFileHelper inputHelper = this.inputHelper;
            boolean isSavedPage = false;
            if (!TextUtils.isEmpty(url) && url.startsWith("file://")) {
                String path = url.substring(7);
                File file = inputHelper.getFile();
                if (file.getAbsolutePath().equals(path) && file.exists()) {
                    isSavedPage = true;
                }
            }
            if (isSavedPage) {
                return;
            }
        }
        controller.runScript(url, referrer);
    }

    @Override
    public final void loadUrl(String url, String postData, int type) {
        int typeCode = 0;
        pendingReady = false;
        if (url.equals("server:setup")) {
            BrowserApp.current.ui.onSetupPage();
        }
        boolean fromHistory = type == LoadType.HISTORY || type == LoadType.RESTORE;
        // A type the mapping does not list leaves typeCode at 0.
        switch (LoadTypeMapping.indexFor(type)) {
            case 1:
                typeCode = 98;
                break;
            case 2:
                typeCode = 120;
                break;
            case 3:
                typeCode = 100;
                break;
            case 4:
                typeCode = 104;
                break;
            case 5:
                typeCode = 99;
                break;
            case 6:
                typeCode = 112;
                break;
            case 7:
                typeCode = 107;
                break;
            case 8:
                typeCode = 115;
                break;
            case 9:
                typeCode = 101;
                break;
            case 10:
                typeCode = 83;
                break;
            case 11:
                typeCode = 84;
                break;
            default:
                break;
        }
        a(url, postData, fromHistory, typeCode);
    }

    @Override
    public void showAuthDialog(String host, String realm, String user) {
        AuthCallback callback = new AuthCallback(this);
        AuthDialog dialog = new AuthDialog(host, realm, user, callback, tabType == TabSource.PRIVATE);
        controller.addDialog(dialog);
    }

    @Override
    public void showTextInput(String text, boolean multiline, boolean readOnly, boolean password, boolean submitOnEnter,
            int x, int y, int width, int height, Paint paint) {
        if (this == attachedView) {
            textInput = new TextInputInfo(text, multiline, readOnly, password, submitOnEnter, paint, x, y, width, height);
            InputOverlay overlay = ScrollableView.inputOverlay;
            // 128 and 131072 are Android's password variation and multi-line input type flags,
            // OR'd onto text class 1; gravity 48 is top and 16 vertical centre; IME actions 2 and
            // 6 are Go and Done.
            int passwordFlag = password ? 128 : 0;
            int multilineFlag = multiline ? 131072 : 0;
            overlay.editText.setTypeface(paint.getTypeface());
            overlay.editText.setTextSize(0, paint.getTextSize());
            overlay.editText.setTextScaleX(paint.getTextScaleX());
            overlay.editText.setPaintFlags(paint.getFlags());
            overlay.editText.setGravity(multiline ? 48 : 16);
            overlay.editText.setImeOptions(submitOnEnter ? 2 : 6);
            overlay.editText.setInputType(multilineFlag | (passwordFlag | 1));
            overlay.editText.setTag(text);
            overlay.editText.setVisibility(View.VISIBLE);
            overlay.editText.setText(text);
            overlay.editText.setSelection(overlay.editText.getText().length());
            overlay.editText.setEnabled(!readOnly);
            overlay.editText.setVerticalScrollBarEnabled(multiline);
            overlay.editText.requestFocus();
            if (!readOnly) {
                // A pending hide task is removed first so it cannot hide the keyboard just shown.
                overlay.editText.removeCallbacks(overlay.hideKeyboardTask);
                KeyboardUtils.showKeyboard(overlay.editText);
            }
            overlay.visible = true;
            BrowserApp.current.ui.showSoftInputBar(null, "", true, true);
            container.invalidateLayout();
        }
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        controller.setFullscreen(fullscreen);
        updateScrollState();
    }

    public native void a(boolean enabled, int x, int y);

    public native void a(boolean enabled, String value);

    public native void a(boolean enabled, int[] values);

    @Override
    public void showSelectDialog(String[] items, boolean multiple, int[] selected) {
        Context context = container.getView().getContext();
        SelectCallback callback = new SelectCallback(this);
        SelectDialog.dismissCurrent();
        (SelectDialog.current = new SelectDialog(context, items, multiple, selected, callback)).dialog.show();
    }

    /**
     * Central setter for position, zoom and zoom target. If all six values are unchanged it
     * returns false and redraws only when redraw is set. Otherwise it stores them, posts a
     * ScrollChangedEvent with the Y delta when Y changed and shouldPostScrollEvents allows, pushes
     * state, and shows scrollbars only if position or zoom moved. Example: Y from 100 to 140 posts
     * delta 40.
     */
    public final boolean applyViewport(int scrollX, int scrollY, int zoomLevel, int targetX, int targetY, int contentScale,
            boolean userScroll, boolean redraw) {
        boolean changed = false;
        boolean moved;
        if (this.scrollX == scrollX && this.scrollY == scrollY && this.zoomLevel == zoomLevel) {
            moved = false;
        } else {
            moved = true;
        }
        if (!moved && this.targetX == targetX && this.targetY == targetY && this.contentScale == contentScale) {
            if (redraw) {
                requestRender();
            }
        } else {
            int oldScrollY = this.scrollY;
            this.scrollX = scrollX;
            this.scrollY = scrollY;
            this.zoomLevel = zoomLevel;
            this.targetX = targetX;
            this.targetY = targetY;
            this.contentScale = contentScale;
            if (this.scrollY != oldScrollY && shouldPostScrollEvents()) {
                EventBus.post(ScrollChangedEvent.create(scrollY, this.scrollY - oldScrollY, userScroll));
            }
            updateScrollState();
            if (moved) {
                showScrollbars();
            }
            changed = true;
        }
        return changed;
    }

    @Override
    public final boolean savePage(String title) {
        String storageUrl = ay();
        boolean saved;
        if (storageUrl == null) {
            saved = false;
        } else {
            String pageTitle = title == null ? ax() : title;
            String path = StoragePaths.toFilePath(storageUrl.replaceFirst("^file://mopstorage:", ""));
            saved = AppServices.getSavedPages().hasDuplicate(pageTitle, aw(), path);
        }
        return saved;
    }

    @Override
    public boolean handleNavigation(String url, int type) {
        boolean handled = false;
        if (!"server:setup".equals(url)) {
            if (type != 120 && type != 114) {
                handled = true;
            }
            handled = controller.shouldOverride(url, handled, handled);
        }
        return handled;
    }

    public native int aA();

    public native int aB();

    /**
     * Subclasses can override this to stop applyViewport posting scroll events.
     */
    public boolean shouldPostScrollEvents() {
        return true;
    }

    public native int ab();

    public native int ac();

    /**
     * Returns the shared location buffer, which the next call or screen conversion overwrites.
     */
    public final int[] getLocationOnScreen() {
        container.getView().getLocationOnScreen(location);
        return location;
    }

    public final int getMaxScrollX() {
        return zoomLevel - viewWidth;
    }

    public final int getMaxScrollY() {
        return getMaxScrollY(zoomLevel);
    }

    /** Passes the current scrollbar and fast scroll button fade state to the renderer. */
    public void updateScrollbars() {
        // Scrollbar alpha follows the last scroll. The fast scroll button fades only while its
        // state is not IDLE, and reaching alpha 0 returns it to IDLE so later frames send 0
        // directly. The pressed flag sent is whether the state is DRAGGING; fadeAlpha requests
        // more renders while either is mid-fade.
        long now = SystemClock.uptimeMillis();
        int scrollbarAlpha = fadeAlpha(now, lastScrollTime, scrollFadeDelay, scrollFadeDuration);
        int fastScrollAlpha;
        if (scrollState != FastScrollMode.IDLE) {
            fastScrollAlpha = fadeAlpha(now, lastZoomTime, zoomFadeDelay, zoomFadeDuration);
            if (fastScrollAlpha == 0) {
                scrollState = FastScrollMode.IDLE;
            }
        } else {
            fastScrollAlpha = 0;
        }
        a(scrollX, scrollY, ab(), zoomLevel, topOffset, scrollbarAlpha, fastScrollAlpha,
                scrollState == FastScrollMode.DRAGGING, fastScrollVisible);
    }

    public native void ah();

    /**
     * Runs ah() now, then posts idleTask 1 ms later on the main handler so it follows work already
     * queued.
     */
    public final void runPendingTasks() {
        ah();
        handler.postDelayed(idleTask, 1L);
    }

    /**
     * Null without a container; tapAt uses the result without a check.
     */
    public final GestureHandler getActiveTouch() {
        return container != null ? container.getGestureHandler() : null;
    }

    public native int[] am();

    public native int[] an();

    public native String ao();

    public native boolean ap();

    /**
     * Dismisses the shared overlay with CANCEL only when it is visible, then forgets the field;
     * inputOverlay must be set.
     */
    protected final void hideTextInput() {
        if (inputOverlay.visible) {
            inputOverlay.dismiss(OverlayAction.CANCEL);
        }
        textInput = null;
    }

    public native void ar();

    public native void at();

    public native void au();

    public native void av();

    public native String aw();

    public native String ax();

    public native String ay();

    public native void az();

    public native int b(int docX, int docY, int zoom);

    @Override
    public String getUserAgent() {
        return AppServices.getUserAgentProvider().getUserAgent();
    }

    @Override
    public final void runCommand(int command) {
        pendingReady = false;
        m(command);
    }

    @Override
    public void setZoomLimits(int min, int max) {
        minZoom = min;
        maxZoom = max;
        if (container != null && !layoutLocked) {
            int zoom = clampZoom(zoomLevel);
            if (zoomLevel != zoom) {
                int centerX = scrollX + viewWidth / 2;
                int centerY = scrollY + viewHeight / 2;
                int docX = a(centerX, centerY, zoomLevel);
                int docY = j(centerY, zoomLevel);
                zoomTo(zoom, b(docX, docY, zoom) - viewWidth / 2,
                        toViewY(docY, zoom) - viewHeight / 2 + viewport.headerHeight, true);
            }
        }
    }

    @Override
    public native void b(String value);

    @Override
    public final void runScript(String script, String callback) {
        d(script, callback);
    }

    @Override
    public void showSyncDialog(boolean enabled) {
        controller.addDialog(new ConfirmDialog(StringIds.syncTitle, enabled ? StringIds.syncOnMessage : StringIds.syncOffMessage,
                StringIds.cancelButton, StringIds.continueButton, new SyncDialogListener(this)));
    }

    @Override
    public void resetUserAgent() {
        UserAgentProvider provider = AppServices.getUserAgentProvider();
        provider.future = null;
        provider.getUserAgentFuture();
    }

    @Override
    public final void setBottomOffset(int offset) {
        this.bottomOffset = offset;
        if (container != null) {
            container.invalidateLayout();
        }
    }

    @Override
    public final void tapAt(int x, int y) {
        int[] point = {x, y};
        getActiveTouch().mapPoint(point);
        a(point[0], point[1], UiUtils.getTapData());
    }

    public native void c(int x, int y, int mode);

    public native void c(String key, String value);

    @Override
    public void onVisibilityChanged(boolean visible) {}

    /**
     * Moves minScrollY; only the layout is invalidated, so the current scroll is not clamped here.
     */
    public final void setTopOffset(int offset) {
        int previousOffset = this.topOffset;
        this.topOffset = offset;
        if (container != null) {
            container.invalidateLayout();
        }
    }

    @Override
    public final void showPageDialog(int x, int y) {
        ar();
        controller.addDialog(new PageDialog(this, x, y));
    }

    @Override
    public native void d(boolean enabled);

    @Override
    public final boolean isReady() {
        return (aL() & 4) == 0;
    }

    /**
     * Zero when ac() or zoom is not positive; otherwise ac() converted with toViewY at that zoom.
     */
    public final int getContentHeight(int zoom) {
        int contentHeight = ac();
        return contentHeight > 0 && zoom > 0 ? toViewY(contentHeight, zoom) : 0;
    }

    @Override
    public void showResendDialog() {
        controller.addDialog(new ResendDialog(this));
    }

    /**
     * Does nothing if the size is unchanged. With content and a zoom, a width change keeps the
     * same span across the view, scroll is clamped, and a visible text input is brought into view;
     * without content, scroll resets to 0 and zoom to the clamped width.
     */
    public final void setSize(int width, int height) {
        if (width != this.viewWidth || height != this.viewHeight) {
            int oldWidth = this.viewWidth;
            int oldHeight = this.viewHeight;
            this.viewWidth = width;
            this.viewHeight = height;
            // A pending target becomes the current viewport, so the resize starts where the
            // animation would have ended before it is cancelled.
            if (contentScale > 0) {
                zoomLevel = contentScale;
                this.scrollX = targetX;
                this.scrollY = targetY;
            }
            resetZoomAnimation();
            relayout();
            if (zoomLevel > 0 && width > 0 && ab() > 0 && ac() > 0) {
                if (oldWidth != width) {
                    // Keep the same document span visible across the width change
                    int docLeft = a(this.scrollX, this.scrollY, zoomLevel);
                    int docRight = a(this.scrollX + oldWidth, this.scrollY + oldHeight, zoomLevel);
                    if (docLeft < docRight) {
                        int docY = j(this.scrollY, zoomLevel);
                        // Long arithmetic keeps width * ab() from overflowing. Example: width 720,
                        // ab() 320 and a span of 160 give zoom 1440 before clamping.
                        zoomLevel = clampZoom((int) ((long) width * ab() / (docRight - docLeft)));
                        this.scrollX = b(docLeft, docY, zoomLevel);
                        this.scrollY = toViewY(docY, zoomLevel);
                        if (oldWidth != width || oldHeight != height) {
                            EventBus.post(new ScrollOffsetEvent(this.scrollY));
                        }
                    }
                }
                // Only the upper X bound is applied here; Y is clamped both ways.
                this.scrollX = Math.min(this.scrollX, getMaxScrollX());
                this.scrollY = Math.max(minScrollY(), Math.min(this.scrollY, getMaxScrollY()));
                boolean zoomed;
                if (inputOverlay.visible) {
                    // Bring the focused text input into view at a readable zoom
                    int inputX = this.textInput.x;
                    int inputY = this.textInput.y;
                    int inputWidth = this.textInput.width;
                    int inputHeight = this.textInput.height;
                    int inputZoom = getTextInputZoom(this.viewWidth);
                    int newScrollX = this.scrollX;
                    int newScrollY = this.scrollY;
                    // With a different input zoom, scroll shifts by how far the field's centre
                    // moves between the two zooms, so the field keeps its place on screen.
                    if (inputZoom != zoomLevel) {
                        int centerX = inputWidth / 2 + inputX;
                        int centerY = inputHeight / 2 + inputY;
                        int newCenterX = b(centerX, inputY, inputZoom);
                        int newCenterY = toViewY(centerY, inputZoom);
                        int oldCenterX = b(centerX, inputY, zoomLevel);
                        int oldCenterY = toViewY(centerY, zoomLevel);
                        newScrollX += newCenterX - oldCenterX;
                        newScrollY += newCenterY - oldCenterY;
                    }
                    int headerHeight = viewport.headerHeight;
                    int padding = dimensionPixels(Dimens.textInputPadding);
                    int left = b(inputX, inputY, inputZoom) - padding;
                    int top = toViewY(inputY, inputZoom) - padding;
                    int span = b(this.textInput.x + this.textInput.width, this.textInput.y, inputZoom) - left;
                    // bottom is the scroll that puts the field's padded bottom edge at two thirds
                    // of the view height.
                    int bottom = toViewY(inputY + inputHeight, inputZoom) - this.viewHeight * 2 / 3 + headerHeight + padding;
                    int partialSpan = span * 2 / 3;
                    boolean leftVisible = left >= newScrollX && left < this.viewWidth + newScrollX;
                    boolean leftInFirstHalf = left >= newScrollX && left < this.viewWidth / 2 + newScrollX;
                    boolean partVisible = left + partialSpan >= newScrollX && partialSpan + left < this.viewWidth + newScrollX;
                    // Horizontal scroll jumps to the padded left edge if that edge is off screen,
                    // or if it lies in the right half and the point two thirds across the field is
                    // off screen too. Example: view 480 at scroll 0, left 300, span 300: 300 + 200
                    // = 500 is off screen, so scroll becomes 300.
                    if (!leftVisible || !leftInFirstHalf && !partVisible) {
                        newScrollX = left;
                    }
                    // Scroll plus header is clamped between the smaller and larger of top and
                    // bottom, then the header is taken off again.
                    int clampedY = Math.min(Math.max(newScrollY + headerHeight, Math.min(top, bottom)), Math.max(top, bottom)) - headerHeight;
                    // Compares against the animation target when one is set, so a resize during an
                    // animation does not restart the same zoom.
                    boolean unchanged = contentScale != 0
                            ? inputZoom == contentScale && newScrollX == targetX && clampedY == targetY
                            : inputZoom == zoomLevel && newScrollX == this.scrollX && clampedY == this.scrollY;
                    if (!unchanged) {
                        zoomTo(inputZoom, newScrollX, clampedY + headerHeight, true);
                        zoomed = true;
                    } else {
                        zoomed = false;
                    }
                } else {
                    zoomed = false;
                }
                // zoomTo pushes state itself, so updateScrollState runs only when no zoom was
                // started.
                if (!zoomed) {
                    updateScrollState();
                }
            } else {
                this.scrollX = 0;
                this.scrollY = 0;
                if (width > 0) {
                    zoomLevel = clampZoom(width);
                }
            }
        }
    }

    @Override
    public final void setActive(boolean active) {
        if (active != (attachedView == this)) {
            if (active && attachedView != null) {
                ((TouchHelper) attachedView.touchHelper).setActive(attachedView, false);
            }
            touchHelper.setActive(this, active);
        }
    }

    /**
     * Converts at the current zoom, subtracts scroll and adds the container view's screen
     * position; overwrites the location buffer.
     */
    public final int toScreenY(int docY) {
        container.getView().getLocationOnScreen(location);
        return toViewY(docY, zoomLevel) - scrollY + location[1];
    }

    public final int toScreenX(int docX, int docY) {
        container.getView().getLocationOnScreen(location);
        return b(docX, docY, zoomLevel) - scrollX + location[0];
    }

    @Override
    public void showNoConnectionMessage() {
        controller.addDialog(new MessageDialog(StringIds.errorTitle, StringIds.noConnectionMessage));
    }

    public native void f(boolean attached);

    /**
     * Example: content 3000 high at this zoom, view 800, bottom offset 100, header 56 gives 2244.
     * For short content this can fall below minScrollY; callers clamp with the minimum applied
     * last.
     */
    public int getMaxScrollY(int zoom) {
        return getContentHeight(zoom) - viewHeight + bottomOffset - viewport.headerHeight;
    }

    @Override
    public void showLoadFailedMessage() {
        controller.addDialog(new MessageDialog(StringIds.errorTitle, StringIds.loadFailedMessage));
    }

    public final void setShowHeader(boolean show) {
        if (show != showHeader) {
            showHeader = show;
            updateScrollState();
        }
    }

    @Override
    public void showLoadFailedDialog() {
        showDialogForType(ErrorDialogType.RETRY, StringIds.errorTitle, StringIds.loadFailedMessage);
    }

    /** Positions the text input overlay over the focused field at the given zoom. */
    final void updateTextInputLayout(int zoom) {
        if (!ScrollableView.inputOverlay.visible) {
            textInput = null;
        } else if (textInput != null) {
            int left = b(textInput.x, textInput.y, zoom);
            int top = toViewY(textInput.y, zoom);
            int inputWidth = b(textInput.x + textInput.width, textInput.y, zoom) - left;
            int width = Math.min(Math.max(dimensionPixels(Dimens.textInputMinWidth), viewWidth - (left - scrollX)), inputWidth);
            int height = toViewY(textInput.y + textInput.height, zoom) - top;
            InputOverlay overlay = ScrollableView.inputOverlay;
            int leftMargin = left - scrollX;
            int topMargin = top - scrollY;
            int textSize = textInput.getTextSize(height);
            // Layout params are fetched and initialised once, then changed in place; requestLayout
            // applies them.
            if (overlay.layoutParams == null) {
                overlay.layoutParams = (FrameLayout.LayoutParams) overlay.editText.getLayoutParams();
                KeyboardUtils.initLayoutParams(overlay.layoutParams);
            }
            overlay.layoutParams.width = width;
            overlay.layoutParams.height = height;
            overlay.layoutParams.leftMargin = leftMargin;
            overlay.layoutParams.topMargin = topMargin;
            overlay.layoutParams.gravity = 48;
            overlay.editText.setTextSize(0, textSize);
            overlay.editText.requestLayout();
        }
    }

    /**
     * On attach this becomes the attached view; the zoom is first clamped to the container width
     * under the old viewWidth, then setSize applies the real size. On detach the text overlay is
     * hidden. Both paths then try to post a pending restore.
     */
    protected final void setAttached(boolean attached) {
        f(attached);
        if (attached) {
            attachedView = this;
            int width = container.getView().getWidth();
            int height = container.getView().getHeight();
            zoomLevel = clampZoom(width);
            setSize(width, height);
            aJ();
            updateScrollState();
            updateScrollbars();
        } else {
            aI();
            attachedView = null;
            hideTextInput();
        }
        flushPending();
    }

    /**
     * Zoom is capped at maxZoom and ten times ab(), raised to minZoom, and finally raised to
     * viewWidth, which beats every other limit. Example: viewWidth 480, ab() 320: 5000 gives 3200,
     * 100 gives 480.
     */
    public final int clampZoom(int zoom) {
        int width = this.viewWidth;
        int max = Math.min(maxZoom, ab() * 1000 / 100);
        return Math.max(width, Math.max(minZoom, Math.min(max, zoom)));
    }

    /**
     * Negative document Y passes through unchanged without calling t.
     */
    public final int toViewY(int docY, int zoom) {
        return docY >= 0 ? t(docY, zoom) : docY;
    }

    @Override
    public void showServerUnavailableDialog() {
        showDialogForType(ErrorDialogType.CONFIRM, StringIds.errorTitle, StringIds.serverUnavailableMessage);
    }

    /** Zoom at which the focused text input is shown with at least the minimum text size. */
    final int getTextInputZoom(int width) {
        // The field's height is measured at zoom viewWidth to get the reference text size the
        // minimum is compared with.
        int top = toViewY(textInput.y, viewWidth);
        int height = toViewY(textInput.y + textInput.height, viewWidth) - top;
        int textSize = textInput.getTextSize(height);
        float minTextScale = (float) dimensionPixels(Dimens.textInputMinTextSize) / textSize;
        float currentScale = (float) zoomLevel / width;
        float scale = Math.max(minTextScale, currentScale);
        float ratio = scale / currentScale;
        // Scales less than 10 percent from the current one keep the current zoom. Example: width
        // 480 at zoom 480 (scale 1), minimum size 16 and measured size 10 ask 1.6, giving 768
        // before clamping; measured 15 asks about 1.067 and keeps 480.
        return clampZoom((int) ((!(0.9F < ratio) || !(ratio < 1.1F) ? scale : currentScale) * width));
    }

    native int j(int viewY, int zoom);

    @Override
    public void showTimeoutDialog() {
        showDialogForType(ErrorDialogType.FATAL, StringIds.errorTitle, StringIds.timeoutMessage);
    }

    @Override
    public void showServerErrorDialog() {
        showDialogForType(ErrorDialogType.FATAL, StringIds.errorTitle, StringIds.serverErrorMessage);
    }

    public native void k(int value);

    /**
     * The finally block calls a(false, 0, 0) even if ap() throws.
     */
    public final boolean isLinkAt(int x, int y) {
        try {
            a(true, x, y);
            return ap();
        } finally {
            a(false, 0, 0);
        }
    }

    @Override
    public void invalidateContent() {
        aQ();
        requestRender();
    }

    public native void l(int x, int y);

    @Override
    public void onLowMemory() {}

    public native void m(int x, int y);

    @Override
    public void requestRender() {
        if (container != null) {
            if (busy) {
                pendingRedraw = true;
            } else {
                busy = true;
                pendingRedraw = false;
                updateScrollbars();
                container.requestRender();
            }
        }
    }

    /**
     * Right-aligned with the margin and vertically centred. Example: view 480 by 800, button 40 by
     * 60, margin 8: x in 432 to 471, y in 370 to 429.
     */
    final boolean isInFastScrollButton(int x, int y) {
        return x >= viewWidth - buttonWidth - buttonMargin && x < viewWidth - buttonMargin
                && y >= (viewHeight - buttonHeight) / 2 && y < (viewHeight + buttonHeight) / 2;
    }

    @Override
    public void closeDialogs() {
        controller.closeDialogs();
    }

    public native void o(int x, int y);

    @Override
    public void scrollToHeader() {
        if (scrollY <= 0) {
            scrollY = Math.max(minScrollY(), -viewport.headerHeight);
        }
        updateScrollState();
    }

    /**
     * Closes the overlay when shown, or drops a stale field record otherwise, then passes the
     * range to u.
     */
    public final void finishTextInput(int start, int end) {
        if (!inputOverlay.visible) {
            textInput = null;
        } else {
            hideTextInput();
        }
        u(start, end);
    }

    @Override
    public void clampScroll() {
        if (container != null && !layoutLocked) {
            int zoom = clampZoom(zoomLevel);
            int newX = Math.max(Math.min(scrollX, zoom - viewWidth), 0);
            int newY = Math.max(Math.min(scrollY, getMaxScrollY(zoom)), minScrollY());
            if (scrollX == newX && scrollY == newY && zoomLevel == zoom) {
                updateScrollState();
            } else {
                resetZoomAnimation();
                applyViewport(newX, newY, zoom, 0, 0, 0, false, false);
            }
        }
    }

    public native void q(int x, int y);

    @Override
    public final History saveHistory() {
        pendingCalls = new ArrayList<>();
        int currentIndex = aR();
        List entries = pendingCalls;
        pendingCalls = null;
        return new ObmlHistory(this, entries, currentIndex);
    }

    public native void r(int x, int y);

    @Override
    public final void stopLoading() {
        runCommand(-1);
    }

    native void s(int x, int y);

    @Override
    public final boolean canGoBack() {
        return n(-1);
    }

    @Override
    public final boolean canGoForward() {
        return n(1);
    }

    @Override
    public final void reload() {
        aM();
    }

    @Override
    public final void reloadFromServer() {
        pendingReady = false;
        aN();
    }

    @Override
    public native boolean x();

    @Override
    public native boolean y();

    @Override
    public final void destroy() {
        if (this.inputHelper != null) {
            PageFileHelper inputHelper = this.inputHelper;
            PageFileHelper.instances.remove(inputHelper);
            inputHelper.saveTask.cancel();
        }
        controller = null;
        SelectDialog.dismissCurrent();
        aG();
        TouchHelper touchHelper = this.touchHelper;
        if (touchHelper.selectedView == this) {
            touchHelper.selectedView = null;
        }
    }

    @Override
    public final BrowserTabHost getHost() {
        return touchHelper.tabHost;
    }

    @Override
    public final View getView() {
        return container != null ? container.getView() : null;
    }

    @Override
    public final int getCurrentIndex() {
        return getTabId();
    }

    @Override
    public final RenderMode getCurrentScheme() {
        return getTabType();
    }

    @Override
    public final void setScrollY(int offset) {
        setTopOffset(offset);
    }

    @Override
    public final void scrollTo(int x, int y) {
        scrollTo(x, y, true);
    }

    /** Asks the engine for the resource at url, which it offers for download. */
    @Override
    public final void evaluate(String url, String title) {
        loadUrl(url, null, LoadType.DOWNLOAD);
    }

    @Override
    public final void evaluateScript(String script) {
        runScript(script, null);
    }

    @Override
    public final void setLoading(boolean visible) {
        setActive(visible);
    }

    @Override
    public final void setDirty(boolean dirty) {
        if (dirty) {
            invalidateContent();
        }
    }

    @Override
    public final void setNavigationListener(NavigationListener listener) {
        navigationListener = listener;
    }

    @Override
    public final void setMenu(History history) {
        restoreHistory(history);
    }

    @Override
    public final History getHistory() {
        return saveHistory();
    }

    @Override
    public final OffsetListener getTabHistory() {
        return offsetListener;
    }

    /** Keeps only the current entry. */
    @Override
    public final void clearHistory() {
        History history = saveHistory();
        if (history.size() > 1) {
            MutableHistory current = new MutableHistory();
            current.entries.add(history.get(history.getCurrentIndex()));
            restoreHistory(current);
        }
    }

    @Override
    public final void goBack() {
        goToEntry(-1);
    }

    @Override
    public final void goForward() {
        goToEntry(1);
    }

    /** Loads the entry offset places from the current one as a history load. */
    @Override
    public final void goToEntry(int offset) {
        History history = saveHistory();
        int index = history.getCurrentIndex() + offset;
        if (index >= 0 && index < history.size()) {
            loadUrl(history.get(index).getUrl(), null, LoadType.HISTORY);
        }
    }

    @Override
    public final void goBackToNext() {
        goToEntry(-1);
    }

    @Override
    public final void reload2() {
        reloadFromServer();
    }

    @Override
    public final void retryLoad() {
        reload();
    }

    @Override
    public final void stopNavigation() {
        stopLoading();
    }

    @Override
    public final void stopAll() {
        stopLoading();
    }

    @Override
    public final void pauseLoading() {
        stopLoading();
    }

    @Override
    public final boolean isLoading() {
        return loading;
    }

    @Override
    public final boolean hasFindResults() {
        return findMatches > 0;
    }

    /** Whether a page is loaded, so there is something to keep. */
    @Override
    public final boolean hasUnsavedState() {
        return !TextUtils.isEmpty(aw());
    }

    @Override
    public final boolean shouldHandle(String url) {
        return url.startsWith("http:") || url.startsWith("https:") || url.startsWith("file:");
    }

    @Override
    public final ContextMenu createContextMenu(ActionListener listener) {
        return createActionHandler(listener);
    }

    @Override
    public final void onPauseViews() {
        scheduleSave();
    }

    @Override
    public final void onResumeViews() {
        requestRender();
    }

    /** Modes of the engine's text selection call c(x, y, mode). */
    private static final int SELECTION_CLEAR = 0;
    private static final int SELECTION_WORD = 1;
    private static final int SELECTION_START = 2;
    private static final int SELECTION_END = 3;

    private final SelectionTracker textSelection = new SelectionTracker(this);

    /** The text selection as the selection popup drives it. */
    public final SelectionTracker selectionTracker() {
        return textSelection;
    }

    /**
     * With selecting true, selects the word at view point x, y (a point on no text leaves the
     * selection as it is); with false, clears the selection.
     */
    public final void setSelecting(boolean selecting, int x, int y) {
        select(x, y, selecting ? SELECTION_WORD : SELECTION_CLEAR);
    }

    /** Moves the start of the selection to view point x, y. */
    public final void extendStart(int x, int y) {
        select(x, y, SELECTION_START);
    }

    /** Moves the end of the selection to view point x, y. */
    public final void extendEnd(int x, int y) {
        select(x, y, SELECTION_END);
    }

    /** The engine takes the point in document coordinates, mapped as tapAt maps a tap. */
    private void select(int x, int y, int mode) {
        // Scroll is added first so the point is relative to the content rather than the view; the
        // render request shows the result.
        c(a(x + scrollX, y + scrollY, zoomLevel), j(y + scrollY, zoomLevel), mode);
        requestRender();
    }

    /**
     * Where the selection starts on screen: {x, y of the bottom of its first line, that line's
     * height}; null without a selection.
     */
    public final int[] startPosition() {
        return selectionPoint(am());
    }

    /**
     * Where the selection ends on screen: {x, y of the bottom of its last line, that line's
     * height}; null without a selection.
     */
    public final int[] endPosition() {
        return selectionPoint(an());
    }

    /**
     * An end of the selection as the engine gives it, {x, line top, line bottom} in the document,
     * on screen.
     */
    private int[] selectionPoint(int[] position) {
        // Example: position {40, 200, 230} with toScreenY giving 350 and 380 returns {screen x of
        // 40, 380, 30}.
        if (position == null) {
            return null;
        }
        int top = toScreenY(position[1]);
        int bottom = toScreenY(position[2]);
        return new int[] {toScreenX(position[0], position[1]), bottom, bottom - top};
    }
}

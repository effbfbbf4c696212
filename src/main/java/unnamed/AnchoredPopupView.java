/*
 * Lays out a full-size container that places one content view next to an anchor rectangle, with an
 * optional arrow decoration at its top or bottom. The anchor comes from setAnchorRect, or from a
 * RectProvider that a global layout listener polls, with a layout request whenever the rect moves.
 * onMeasure gives the available size to a PopupPlacer, which localizes the anchor and measures the
 * children. computePosition then picks a placement and stores the content bounds, which onLayout
 * uses. setContentLayout must run before measuring. Clicks on the container itself dismiss it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public abstract class AnchoredPopupView extends ViewGroup {
    /**
     * Anchor in screen coordinates; PopupPlacer converts it to local coordinates on each measure.
     * Null until it is set.
     */
    protected Rect anchorRect;
    /**
     * Local bounds of the content together with its arrow, written by setPositionAndBounds during
     * measure and read by onLayout.
     */
    protected Rect contentBounds;
    protected View contentView;
    protected View aboveView;
    protected View belowView;
    protected int horizontalMargin;
    /**
     * How far the content overlaps its top and bottom arrows; resolved in setContentLayout and
     * subtracted in PopupPlacer.getPositionHeight.
     */
    int topOffset;
    int bottomOffset;
    /**
     * Keep the arrow at least this far from the content's left and right edges in onLayout.
     */
    private int leftOffset;
    private int rightOffset;
    /**
     * Placement from the last computePosition; NONE until the first measure.
     */
    private PopupPosition position;
    public OnDismissListener dismissListener;
    /**
     * aboveView, belowView or null, chosen in onMeasure from position.
     */
    protected View arrowView;
    /**
     * When set, computePosition uses it without checking the space available.
     */
    public PopupPosition preferredPosition;
    protected PopupPlacer placer;
    protected RectProvider rectProvider;
    /**
     * Also controls whether the arrow is shown.
     */
    private boolean contentVisible;
    /**
     * When true, content that does not fit is clipped at the edge; when false, it is shifted back
     * inside instead.
     */
    public boolean allowOverflow;

    public AnchoredPopupView(Context context) {
        super(context);

        this.position = PopupPosition.NONE;
        this.contentBounds = new Rect();
        this.placer = new PopupPlacer(this);
        this.contentVisible = true;
        this.allowOverflow = true;

        setupClickListener();
    }

    public AnchoredPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.position = PopupPosition.NONE;
        this.contentBounds = new Rect();
        this.placer = new PopupPlacer(this);
        this.contentVisible = true;
        this.allowOverflow = true;

        setupClickListener();
    }

    public AnchoredPopupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.position = PopupPosition.NONE;
        this.contentBounds = new Rect();
        this.placer = new PopupPlacer(this);
        this.contentVisible = true;
        this.allowOverflow = true;

        setupClickListener();
    }

    /**
     * MATCH_PARENT gets an exact spec of the parent size (1073741824 is MeasureSpec.EXACTLY). Any
     * other dimension goes through getChildMeasureSpec with no padding, using the given mode and
     * size as the parent spec.
     */
    private static int makeAnchorMeasureSpec(int parentSpecMode, int parentSpecSize, int childDimension) {
        return childDimension == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.makeMeasureSpec(parentSpecSize, 1073741824) : getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(parentSpecSize, parentSpecMode), 0, childDimension);
    }

    /**
     * Integer.MAX_VALUE marks an inset missing from the layout params. In that case the content
     * padding is used if insetByPadding is set, and 0 otherwise. Example: with a missing inset and
     * padding 8, insetByPadding true gives 8 and false gives 0; an inset of 4 gives 4 either way.
     */
    private static int resolveMeasureSize(int decorationInset, int contentPadding, boolean insetByPadding) {
        return decorationInset == Integer.MAX_VALUE ? (insetByPadding ? contentPadding : 0) : decorationInset;
    }

    public static Rect getScreenRect(View view) {
        int[] anchorLocation = new int[2];
        view.getLocationOnScreen(anchorLocation);
        return new Rect(anchorLocation[0], anchorLocation[1], anchorLocation[0] + view.getWidth(), anchorLocation[1] + view.getHeight());
    }

    private void setupClickListener() {
        setOnClickListener(new DismissClickListener(this));
    }

    /**
     * Copies the provider's rect and requests layout only when it differs, so a repeated call with
     * an unchanged rect does not trigger another layout. rectProvider must be non-null.
     */
    void updateAnchorRect() {
        Rect newRect = rectProvider.getRect();
        if (!newRect.equals(anchorRect)) {
            anchorRect = new Rect(newRect);
            requestLayout();
        }

    }

    /**
     * Layout id 0 means no decoration and yields null. Otherwise the arrow is added at index 1,
     * just after the content at index 0, and stays invisible until updateArrowVisibility shows it.
     */
    private View inflateArrow(int layoutId) {
        if (layoutId != 0) {
            View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            addView(view, 1);
            view.setVisibility(View.INVISIBLE);
            return view;
        } else {
            return null;
        }
    }

    /**
     * Measures a child against a pseudo-parent of the given mode and size, using the child's own
     * width and height params.
     */
    static void measureChild(View child, int parentSpecMode, int parentW, int parentH) {
        LayoutParams params = child.getLayoutParams();
        int widthSpec = makeAnchorMeasureSpec(parentSpecMode, parentW, params.width);
        int heightSpec = makeAnchorMeasureSpec(parentSpecMode, parentH, params.height);
        child.measure(widthSpec, heightSpec);
    }

    /**
     * Shows at most one decoration, the one that is the current arrowView, and only while the
     * content is visible.
     */
    private void updateArrowVisibility() {
        if (this.aboveView != null) {
            this.aboveView.setVisibility(this.contentVisible && this.arrowView == this.aboveView ? View.VISIBLE : View.INVISIBLE);
        }

        if (this.belowView != null) {
            this.belowView.setVisibility(this.contentVisible && this.arrowView == this.belowView ? View.VISIBLE : View.INVISIBLE);
        }

    }

    private int getArrowWidth() {
        return this.arrowView != null ? this.arrowView.getMeasuredWidth() : 0;
    }

    private int getArrowHeight() {
        return this.arrowView != null ? this.arrowView.getMeasuredHeight() : 0;
    }

    /**
     * Inflating with this view as parent makes the content's params PopupLayoutParams built from
     * the layout's attributes, which the cast relies on. The content goes at index 0 with the
     * arrows after it. All four offsets are resolved before onContentInflated lets subclasses look
     * up their views.
     */
    public final void setContentLayout(int layoutId) {
        this.contentView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        this.addView(this.contentView, 0);
        PopupLayoutParams params = (PopupLayoutParams) this.contentView.getLayoutParams();
        this.horizontalMargin = params.horizontalMargin;
        this.aboveView = inflateArrow(params.topDecoration);
        this.belowView = inflateArrow(params.bottomDecoration);
        this.leftOffset = resolveMeasureSize(params.insetLeft, this.contentView.getPaddingLeft(), params.insetByPadding);
        this.topOffset = resolveMeasureSize(params.insetTop, this.contentView.getPaddingTop(), params.insetByPadding);
        this.rightOffset = resolveMeasureSize(params.insetRight, this.contentView.getPaddingRight(), params.insetByPadding);
        this.bottomOffset = resolveMeasureSize(params.insetBottom, this.contentView.getPaddingBottom(), params.insetByPadding);
        this.onContentInflated();
    }

    /**
     * The first rect is only stored and used on the next measure; replacing an earlier rect also
     * requests a layout. The argument is copied, so later changes to it have no effect.
     */
    public final void setAnchorRect(Rect rect) {
        if (this.anchorRect != null) {
            requestLayout();
        }

        this.anchorRect = new Rect(rect);
    }

    public void onParentAttached(ViewGroup parent) {
    }

    /**
     * Copies the values into the existing contentBounds instead of keeping the caller's Rect.
     */
    protected final void setPositionAndBounds(PopupPosition popupPosition, Rect bounds) {
        int left = bounds.left;
        int top = bounds.top;
        int right = bounds.right;
        int bottom = bounds.bottom;
        this.position = popupPosition;
        this.contentBounds.left = left;
        this.contentBounds.top = top;
        this.contentBounds.right = right;
        this.contentBounds.bottom = bottom;
    }

    /**
     * A preferred position wins. Otherwise BELOW is chosen if the content and bottom arrow fit
     * above the anchor, ending at the anchor's top. Next, ABOVE is chosen if the content and top
     * arrow fit below it. Otherwise NONE is used. NONE content no taller than the anchor is
     * centred on it. Taller content goes above the anchor when there is at least as much room
     * above as below, and below it otherwise. ABOVE, and NONE placed below, start at the anchor's
     * bottom.
     */
    public void computePosition(PopupPlacer placer) {
        PopupPosition popupPosition;
        if (this.preferredPosition != null) {
            popupPosition = this.preferredPosition;
        } else if (placer.getPositionHeight(PopupPosition.BELOW) <= placer.anchorRect.top) {
            popupPosition = PopupPosition.BELOW;
        } else if (placer.getPositionHeight(PopupPosition.ABOVE) <= placer.getSpaceBelowAnchor()) {
            popupPosition = PopupPosition.ABOVE;
        } else {
            placer.fitsInAnchor();
            popupPosition = PopupPosition.NONE;
        }

        Rect popupContentBounds;
        if (popupPosition == PopupPosition.BELOW) {
            popupContentBounds = placer.computeRectFor(this.allowOverflow, popupPosition);
        } else {
            if (popupPosition != PopupPosition.ABOVE) {
                if (placer.fitsInAnchor()) {
                    popupContentBounds = new Rect();
                    placer.computeHorizontalPlacement(popupContentBounds);
                    int contentHeight = placer.getPositionHeight(popupPosition);
                    // Example: an anchor with top 100 and height 40, and content 20 tall, gives
                    // top 110 and bottom 130.
                    popupContentBounds.top = placer.anchorRect.top + (placer.anchorRect.height() - contentHeight) / 2;
                    popupContentBounds.bottom = contentHeight + popupContentBounds.top;
                    this.setPositionAndBounds(popupPosition, popupContentBounds);
                    return;
                }
                // anchorRect.top is the space above the anchor, so this puts NONE content above
                // the anchor when that space is at least the space below.
                if (placer.anchorRect.top >= placer.getSpaceBelowAnchor()) {
                    popupContentBounds = placer.computeRectFor(this.allowOverflow, popupPosition);
                    this.setPositionAndBounds(popupPosition, popupContentBounds);
                    return;
                }
            }
            // Place the content below the anchor, clipped or shifted to stay inside the available height
            boolean overflow = this.allowOverflow;
            popupContentBounds = new Rect();
            placer.computeHorizontalPlacement(popupContentBounds);
            popupContentBounds.top = placer.anchorRect.bottom;
            popupContentBounds.bottom = popupContentBounds.top + placer.getPositionHeight(popupPosition);
            // Example: with availableHeight 500, top 450 and height 80, the bottom is 530.
            // Overflow clips the bottom to 500; otherwise the rect shifts up by 30 to 420 through
            // 500.
            if (popupContentBounds.bottom > placer.availableHeight) {
                if (overflow) {
                    popupContentBounds.bottom = placer.availableHeight;
                } else {
                    popupContentBounds.offset(0, placer.availableHeight - popupContentBounds.bottom);
                }
            }
        }

        this.setPositionAndBounds(popupPosition, popupContentBounds);
    }

    /**
     * Registers a new LayoutListener on each call and reads the rect at once. The listener removes
     * itself after rectProvider becomes null.
     */
    public final void setRectProvider(RectProvider provider) {
        this.rectProvider = provider;
        this.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
        this.updateAnchorRect();
    }

    /**
     * contentView must exist, so setContentLayout has to come first.
     */
    public final void setContentVisible(boolean visible) {
        this.contentVisible = visible;
        this.contentView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        this.updateArrowVisibility();
    }

    public void onContentInflated() {
    }

    /**
     * Tracks the view's on-screen rect at every global layout.
     */
    public final void anchorTo(View view) {
        this.setRectProvider(new ViewRectProvider(this, view));
    }

    /**
     * Clears rectProvider first so that the LayoutListener unregisters itself on its next
     * callback. Removal and the PopupHolder event on EventBus happen only while the view is
     * attached, so a second dismiss does nothing more.
     */
    public void dismiss() {
        ViewParent parent = this.getParent();
        this.rectProvider = null;
        if (parent != null) {
            ((ViewGroup) parent).removeView(this);
            EventBus.post(new PopupHolder(this));
        }

    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof PopupLayoutParams;
    }

    public boolean isOutsideTouchable() {
        return false;
    }

    /**
     * Read by PopupPlacer.measure: a modal popup measures its content at most the available size,
     * while others let it be unspecified.
     */
    public boolean isModal() {
        return false;
    }

    public Rect getAnchorRect() {
        return this.anchorRect;
    }

    /**
     * Dismisses before notifying, so the listener runs after dismiss has been requested.
     */
    public final void onOutsideClick() {
        this.dismiss();
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }

    }

    /**
     * Null attributes give every popup-specific setting its default: no margin, no decorations and
     * all insets unset.
     */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new PopupLayoutParams(this.getContext(), null);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new PopupLayoutParams(this.getContext(), attrs);
    }

    /**
     * Ignores the passed bounds and lays out from contentBounds, offset by this view's padding.
     * For ABOVE, the arrow sits at the top of the bounds and the content starts topOffset above
     * the arrow's bottom, so the two overlap. For BELOW, the arrow sits at the bottom and the
     * content reaches bottomOffset past the arrow's top.
     */
    @Override
    public void onLayout(boolean changedBounds, int left, int top, int right, int bottom) {
        int arrowBottom = 0;
        int arrowTop;
        int contentTop;
        int contentBottom;
        if (this.position == PopupPosition.ABOVE) {
            arrowTop = this.contentBounds.top;
            arrowBottom = arrowTop + this.getArrowHeight();
            contentTop = arrowBottom - this.topOffset;
            contentBottom = this.contentBounds.bottom;
        } else if (this.position == PopupPosition.BELOW) {
            arrowBottom = this.contentBounds.bottom;
            arrowTop = arrowBottom - this.getArrowHeight();
            contentTop = this.contentBounds.top;
            contentBottom = arrowTop + this.bottomOffset;
        } else {
            contentTop = this.contentBounds.top;
            contentBottom = this.contentBounds.bottom;
            arrowTop = 0;
        }

        left = this.contentBounds.left;
        right = this.contentBounds.right;
        if (this.arrowView != null) {
            // Centres the arrow on the anchor, then clamps it between left plus leftOffset and
            // right minus rightOffset minus the arrow width. Example: an anchor at 100 to 140 with
            // a 20-wide arrow gives 110; for content at 0 to 100 with offsets of 8 the maximum is
            // 72, so the arrow lands at 72.
            int arrowLeft = Math.min(Math.max(this.placer.anchorRect.left + (this.placer.anchorRect.width() - this.getArrowWidth()) / 2, left + this.leftOffset), right - this.rightOffset - this.getArrowWidth());
            int arrowRight = arrowLeft + this.getArrowWidth();
            this.arrowView.layout(arrowLeft + this.getPaddingLeft(), arrowTop + this.getPaddingTop(), arrowRight + this.getPaddingLeft(), arrowBottom + this.getPaddingTop());
        }

        this.contentView.layout(left + this.getPaddingLeft(), contentTop + this.getPaddingTop(), right + this.getPaddingLeft(), contentBottom + this.getPaddingTop());
    }

    /**
     * Takes all the size the parent allows, which getDefaultSize gives for exact and at-most
     * specs. The content is measured exactly to the chosen bounds, less the part of the arrow it
     * does not overlap. The arrow is then measured at most as wide as the content minus both side
     * offsets (Integer.MIN_VALUE is MeasureSpec.AT_MOST).
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int availableWidth = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
        int availableHeight = this.getMeasuredHeight() - this.getPaddingTop() - this.getPaddingBottom();
        this.placer.setAvailableSize(availableWidth, availableHeight);
        this.computePosition(this.placer);
        int arrowOffset;
        if (this.position == PopupPosition.ABOVE) {
            this.arrowView = this.aboveView;
            arrowOffset = this.topOffset;
        } else if (this.position == PopupPosition.BELOW) {
            this.arrowView = this.belowView;
            arrowOffset = this.bottomOffset;
        } else {
            this.arrowView = null;
            arrowOffset = 0;
        }

        int contentHeight = this.contentBounds.height();
        if (this.arrowView != null) {
            // Example: a bounds height of 200, an arrow 16 high and an offset of 4 leave 188 for
            // the content.
            contentHeight -= this.arrowView.getMeasuredHeight() - arrowOffset;
        }

        this.updateArrowVisibility();
        this.contentView.measure(View.MeasureSpec.makeMeasureSpec(this.contentBounds.width(), 1073741824), View.MeasureSpec.makeMeasureSpec(contentHeight, 1073741824));
        if (this.arrowView != null) {
            int arrowWidth = this.contentView.getMeasuredWidth() - this.leftOffset - this.rightOffset;
            measureChild(this.arrowView, Integer.MIN_VALUE, arrowWidth, this.contentView.getMeasuredHeight());
        }

    }
}

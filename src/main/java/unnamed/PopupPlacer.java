/*
 * Holds the geometry for one measure pass of an AnchoredPopupView. setAvailableSize stores the
 * usable size, converts the anchor from screen to local coordinates clamped to that area, and
 * measures the content and both decorations. computePosition then asks it for heights including
 * decorations, the space below the anchor, and horizontal and vertical rectangles. The values stay
 * from the last pass until setAvailableSize runs again.
 */
package unnamed;

import android.graphics.Rect;

public final class PopupPlacer {
    public int availableWidth;
    public int availableHeight;
    public int contentWidth;
    public int contentHeight;
    public Rect anchorRect;
    /**
     * Set only while the matching decoration view exists; otherwise it keeps its earlier value, 0
     * at first.
     */
    public int aboveHeight;
    public int belowHeight;
    final AnchoredPopupView popup;

    protected PopupPlacer(AnchoredPopupView popup) {
        this.popup = popup;
        this.anchorRect = new Rect();
    }

    /**
     * The content height plus the matching decoration, minus the overlap offset. Example: content
     * 100, belowHeight 16 and bottomOffset 4 give 112 for BELOW.
     */
    public final int getPositionHeight(PopupPosition positionType) {
        switch (positionType) {
            case NONE:
                return this.contentHeight;
            case ABOVE:
                return this.contentHeight + this.aboveHeight - this.popup.topOffset;
            case BELOW:
                return this.contentHeight + this.belowHeight - this.popup.bottomOffset;
            default:
                throw new IllegalArgumentException(positionType + " is not supported");
        }
    }

    /**
     * Places the rect so its bottom meets the anchor's top. If the top would fall above 0,
     * overflow clips it to 0; otherwise the rect moves down by the excess. Example: an anchor top
     * of 50 and a height of 80 give a top of -30, which becomes 0, or the rect moves to 0 through
     * 80.
     */
    public final Rect computeRectFor(boolean overflow, PopupPosition nativeType) {
        Rect rect = new Rect();
        this.computeHorizontalPlacement(rect);
        rect.bottom = this.anchorRect.top;
        rect.top = rect.bottom - this.getPositionHeight(nativeType);
        if (rect.top < 0) {
            if (overflow) {
                rect.top = 0;
            } else {
                rect.offset(0, -rect.top);
            }
        }

        return rect;
    }

    public final void measure() {
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST, which bounds modal content by the available
        // size; 0 is UNSPECIFIED, which lets other content take its natural size.
        int contentSpecMode = this.popup.isModal() ? Integer.MIN_VALUE : 0;
        AnchoredPopupView popupRef = this.popup;
        AnchoredPopupView.measureChild(this.popup.contentView, contentSpecMode, this.availableWidth, this.availableHeight);
        this.contentWidth = this.popup.contentView.getMeasuredWidth();
        this.contentHeight = this.popup.contentView.getMeasuredHeight();
        if (this.popup.aboveView != null) {
            popupRef = this.popup;
            // Decorations are measured at most as wide as the content.
            AnchoredPopupView.measureChild(this.popup.aboveView, Integer.MIN_VALUE, this.contentWidth, this.availableHeight);
            this.aboveHeight = this.popup.aboveView.getMeasuredHeight();
        }

        if (this.popup.belowView != null) {
            popupRef = this.popup;
            AnchoredPopupView.measureChild(this.popup.belowView, Integer.MIN_VALUE, this.contentWidth, this.availableHeight);
            this.belowHeight = this.popup.belowView.getMeasuredHeight();
        }

    }

    /**
     * Content at least as wide as the available width spans from horizontalMargin to
     * availableWidth. Narrower content is centred on the anchor and then shifted right to the
     * margin or left to the available width. Example: availableWidth 300, margin 10, an anchor at
     * 0 to 40 and content 100 wide give left -30, shifted to 10 through 110.
     */
    final void computeHorizontalPlacement(final Rect contentBounds) {
        if (this.contentWidth >= this.availableWidth) {
            contentBounds.left = this.popup.horizontalMargin;
            contentBounds.right = this.availableWidth;
        } else {
            contentBounds.left = anchorRect.left + (anchorRect.width() - contentWidth) / 2;
            contentBounds.right = contentBounds.left + this.contentWidth;
            if (contentBounds.left < this.popup.horizontalMargin) {
                contentBounds.offset(this.popup.horizontalMargin - contentBounds.left, 0);
            } else if (contentBounds.right > this.availableWidth) {
                contentBounds.offset(this.availableWidth - contentBounds.right, 0);
            }
        }

    }

    final void setAvailableSize(int parentW, int parentH) {
        // The margin is removed from both sides, so a parent width of 320 with a margin of 10
        // leaves 300.
        this.availableWidth = parentW - 2 * this.popup.horizontalMargin;
        this.availableHeight = parentH;
        Rect screenRect = AnchoredPopupView.getScreenRect(this.popup);
        this.anchorRect.set(this.popup.getAnchorRect());
        // Moves from screen coordinates to this view's padded content area by subtracting its
        // screen position and padding.
        this.anchorRect.offset(-screenRect.left - this.popup.getPaddingLeft(), -screenRect.top - this.popup.getPaddingTop());
        // Clamps the anchor to 0 through parentW horizontally and 0 through availableHeight
        // vertically.
        this.anchorRect.left = Math.max(0, this.anchorRect.left);
        this.anchorRect.top = Math.max(0, this.anchorRect.top);
        this.anchorRect.right = Math.min(parentW, this.anchorRect.right);
        this.anchorRect.bottom = Math.min(this.availableHeight, this.anchorRect.bottom);
        this.measure();
    }

    /**
     * Not negative, because the anchor's bottom is clamped to availableHeight.
     */
    public final int getSpaceBelowAnchor() {
        return this.availableHeight - this.anchorRect.bottom;
    }

    /**
     * True when the bare content is no taller than the clamped anchor.
     */
    final boolean fitsInAnchor() {
        return this.getPositionHeight(PopupPosition.NONE) <= this.anchorRect.height();
    }
}

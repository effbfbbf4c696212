/*
 * Layout params for a popup's content view, read from styleable attributes. They hold a horizontal
 * margin, resource ids of optional top and bottom decoration layouts, four decoration insets, and
 * whether a missing inset falls back to the content's padding.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class PopupLayoutParams extends ViewGroup.LayoutParams {

    public int horizontalMargin;
    public int topDecoration;
    public int bottomDecoration;
    public int insetLeft;
    public int insetTop;
    public int insetRight;
    public int insetBottom;
    public boolean insetByPadding;

    public PopupLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Integer.MAX_VALUE means an inset is not set; AnchoredPopupView.resolveMeasureSize turns
        // it into padding or 0.
        this.insetLeft = Integer.MAX_VALUE;
        this.insetTop = Integer.MAX_VALUE;
        this.insetRight = Integer.MAX_VALUE;
        this.insetBottom = Integer.MAX_VALUE;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.Popup_LayoutParams);
        this.horizontalMargin = typedArray.getDimensionPixelSize(StyleableAttrs.Popup_LayoutParams_horizontal_margin, 0);
        // 0 means no decoration, in which case inflateArrow creates none.
        this.topDecoration = typedArray.getResourceId(StyleableAttrs.Popup_LayoutParams_decoration_top, 0);
        this.bottomDecoration = typedArray.getResourceId(StyleableAttrs.Popup_LayoutParams_decoration_bottom, 0);
        this.insetLeft = typedArray.getDimensionPixelSize(StyleableAttrs.Popup_LayoutParams_decoration_inset_left, Integer.MAX_VALUE);
        this.insetTop = typedArray.getDimensionPixelSize(StyleableAttrs.Popup_LayoutParams_decoration_inset_top, Integer.MAX_VALUE);
        this.insetRight = typedArray.getDimensionPixelSize(StyleableAttrs.Popup_LayoutParams_decoration_inset_right, Integer.MAX_VALUE);
        this.insetBottom = typedArray.getDimensionPixelSize(StyleableAttrs.Popup_LayoutParams_decoration_inset_bottom, Integer.MAX_VALUE);
        this.insetByPadding = typedArray.getBoolean(StyleableAttrs.Popup_LayoutParams_decoration_inset_by_padding, false);
        // Returns the TypedArray to the framework; it must not be read after this.
        typedArray.recycle();
    }
}

package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Tints an image view's drawable with the colour its tint_color list gives for the view's state.
 */
public final class TintHelper {
    private final ColorStateList tint;

    private TintHelper(ColorStateList tint) {
        this.tint = tint;
    }

    /** Null when the attributes give no tint_color. */
    public static TintHelper fromAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.StylingImageView);
        ColorStateList tint = a.getColorStateList(StyleableAttrs.StylingImageView_tint_color);
        a.recycle();
        return tint != null ? new TintHelper(tint) : null;
    }

    public void apply(ImageView view) {
        view.setColorFilter(tint.getColorForState(view.getDrawableState(), tint.getDefaultColor()));
    }
}

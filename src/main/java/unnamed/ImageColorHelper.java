package unnamed;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Colours the images a view draws with an image_color list, picked by the view's drawable state.
 */
public final class ImageColorHelper {
    public final View view;
    private final PorterDuff.Mode mode;
    private ColorStateList colors;

    private ImageColorHelper(View view, PorterDuff.Mode mode) {
        this.view = view;
        this.mode = mode;
    }

    /** mode 1 replaces the image's colour and keeps its shape (SRC_IN); 0 multiplies. */
    public static ImageColorHelper create(View view, int mode) {
        return new ImageColorHelper(view, mode == 1 ? PorterDuff.Mode.SRC_IN : PorterDuff.Mode.MULTIPLY);
    }

    public void readColor(TypedArray a, int index) {
        colors = a.getColorStateList(index);
    }

    /** Colours the drawable for the state; without a colour list it is left as it is. */
    public void applyColor(int[] state, int defaultColor, Drawable drawable) {
        if (colors != null) {
            drawable.setColorFilter(colors.getColorForState(state, defaultColor != 0
                    ? defaultColor : colors.getDefaultColor()), mode);
        }
    }

    public void onDrawableStateChanged() {
        if (colors != null && colors.isStateful()) {
            view.invalidate();
        }
    }

    public void onConfigurationChanged() {
        if (colors != null) {
            view.invalidate();
        }
    }
}

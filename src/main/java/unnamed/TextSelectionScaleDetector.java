package unnamed;

import android.content.Context;
import android.view.ScaleGestureDetector;

/**
 * The pinch detector of a text selection popup; its listener zooms the page under the popup.
 */
public final class TextSelectionScaleDetector extends ScaleGestureDetector {
    public TextSelectionScaleDetector(Context context, TextSelectionScaleListener listener) {
        super(context, listener);
    }
}

/*
 * Global layout listener that sets a window's width to a view's width minus a fixed offset on each
 * layout pass. Example: a 900 px view with a 60 px offset gives an 840 px window.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

final class DialogWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final View view;
    final int widthOffset;
    final Window window;

    DialogWidthListener(View view, int widthOffset, Window window) {
        this.view = view;
        this.widthOffset = widthOffset;
        this.window = window;
    }

    @Override
    public final void onGlobalLayout() {
        int width = this.view.getWidth() - this.widthOffset;
        WindowManager.LayoutParams layoutParams = this.window.getAttributes();
        layoutParams.width = width;
        this.window.setAttributes(layoutParams);
    }
}

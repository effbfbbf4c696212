/*
 * Anchors a popup to a view by reporting that view's current on-screen rectangle, recomputed on
 * each call.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

final class ViewRectProvider implements RectProvider {

    final AnchoredPopupView popup;
    final View view;

    ViewRectProvider(AnchoredPopupView popup, View view) {
        this.popup = popup;
        this.view = view;
    }

    @Override
    public final Rect getRect() {
        return AnchoredPopupView.getScreenRect(this.view);
    }
}

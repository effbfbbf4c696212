package unnamed;

import android.graphics.Rect;
import android.view.View;

/**
 * Anchors a popup at a view (the pressed button), in screen coordinates; root is the view the
 * popup is shown in.
 */
public final class PopupAnchor implements RectProvider {
    final View root;
    final View anchor;

    public PopupAnchor(View root, View anchor) {
        this.root = root;
        this.anchor = anchor;
    }

    @Override
    public final Rect getRect() {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
    }
}

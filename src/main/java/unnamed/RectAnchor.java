package unnamed;

import android.graphics.Rect;
import android.view.View;

/**
 * Anchors a popup at a rectangle given relative to a view, e.g. the root view: the rectangle
 * moves with the view on screen.
 */
final class RectAnchor implements RectProvider {
    final View root;
    final Rect rect;

    RectAnchor(View root, Rect rect) {
        this.root = root;
        this.rect = new Rect(rect);
    }

    @Override
    public final Rect getRect() {
        int[] location = new int[2];
        root.getLocationOnScreen(location);
        Rect screenRect = new Rect(rect);
        screenRect.offset(location[0], location[1]);
        return screenRect;
    }
}

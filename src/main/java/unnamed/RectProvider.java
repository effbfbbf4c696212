/*
 * Supplies an anchor rectangle in screen coordinates, read at every global layout.
 */
package unnamed;

import android.graphics.Rect;

public interface RectProvider {
    Rect getRect();
}

/*
 * Something an action applies to, giving its tab controller and its bounds.
 */
package unnamed;

import android.graphics.Rect;

public interface ActionTarget {
    TabController getController();

    Rect getBounds();
}

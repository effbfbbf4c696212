/*
 * Wraps an activity and looks up its drop-button view on each call, returning null when the layout
 * lacks that view.
 */
package unnamed;

import android.app.Activity;

import com.opera.android.dragndrop.DragAreaDropButtons;

final class DragAreaHolder {
    final Activity activity;

    DragAreaHolder(Activity activity) {
        this.activity = activity;
    }

    final DragAreaDropButtons getDropButtons() {
        return (DragAreaDropButtons) activity.findViewById(IdRes.dragAreaDropButtons);
    }
}

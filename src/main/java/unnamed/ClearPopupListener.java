/*
 * Sets the activity's suggestionPopup field to null whenever the popup is dismissed, and it stays
 * null until another popup is assigned.
 */
package unnamed;

import android.widget.PopupWindow;

final class ClearPopupListener implements PopupWindow.OnDismissListener {
    final BrowserActivity activity;

    ClearPopupListener(BrowserActivity activity) {
        this.activity = activity;
    }

    public final void onDismiss() {
        this.activity.suggestionPopup = null;
    }
}

package unnamed;

import android.widget.PopupWindow;

final class PopupDismissReset implements PopupWindow.OnDismissListener {
    final BrowserActivity activity;

    PopupDismissReset(BrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * Each dismissal clears the activity's popup menu, so the menu key opens a new one.
     */
    public final void onDismiss() {
        this.activity.popupWindow = null;
    }
}

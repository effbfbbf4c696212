package unnamed;

import android.widget.PopupWindow;

final class PopupDismissReset implements PopupWindow.OnDismissListener {
    final BrowserActivity activity;

    PopupDismissReset(BrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards each dismissal to access$300.
     */
    public final void onDismiss() {
        BrowserActivity.access$300(this.activity);
    }
}

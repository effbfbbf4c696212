/*
 * Sends clicks on the popup container to onOutsideClick, which dismisses the popup and notifies
 * its dismiss listener.
 */
package unnamed;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    final AnchoredPopupView popup;

    DismissClickListener(AnchoredPopupView popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        this.popup.onOutsideClick();
    }
}

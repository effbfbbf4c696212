/*
 * Polls the popup's anchor at every global layout and removes itself once the popup has no rect
 * provider, which dismiss arranges by clearing it.
 */
package unnamed;

import android.view.ViewTreeObserver;

final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final AnchoredPopupView popup;

    LayoutListener(AnchoredPopupView popup) {
        this.popup = popup;
    }

    @Override
    public final void onGlobalLayout() {
        if (popup.rectProvider == null) {
            popup.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            popup.updateAnchorRect();
        }
    }
}

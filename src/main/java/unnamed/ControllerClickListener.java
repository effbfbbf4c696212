/*
 * A click dismisses the action menu popup, then posts the tag object given at construction to the
 * event bus.
 */
package unnamed;

import android.view.View;

public final class ControllerClickListener implements View.OnClickListener {
    final ActionMenuPopup controller;
    final Object tag;

    public ControllerClickListener(ActionMenuPopup controller, Object tag) {
        this.controller = controller;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view) {
        this.controller.dismiss();
        EventBus.post(this.tag);
    }
}

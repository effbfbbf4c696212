/*
 * Runs after a popup's fade-out ends and removes the view through the base dismiss. Only if the
 * popup is still marked dismissing does it clear the flag and run pendingAction once.
 */
package unnamed;

final class AnimationEndRunnable implements Runnable {

    final ActionMenuPopup popup;

    AnimationEndRunnable(ActionMenuPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {
        this.popup.dismissSuper();
        if (this.popup.dismissing) {
            this.popup.dismissing = false;
            if (this.popup.pendingAction != null) {
                this.popup.pendingAction.run();
                this.popup.pendingAction = null;
            }
        }

    }
}

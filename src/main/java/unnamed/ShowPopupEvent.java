package unnamed;

/**
 * Asks for a popup (the back or forward history) to be shown over the browser.
 */
public final class ShowPopupEvent {
    public final ActionMenuPopup popup;
    public final boolean animate;

    public ShowPopupEvent(ActionMenuPopup popup, boolean animate) {
        this.popup = popup;
        this.animate = animate;
    }
}

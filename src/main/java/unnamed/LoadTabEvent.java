package unnamed;

/**
 * Asks for a popup menu to be shown over the browser.
 */
public final class LoadTabEvent {
    public final AnchoredPopupView popup;

    public LoadTabEvent(AnchoredPopupView popup) {
        this.popup = popup;
    }
}

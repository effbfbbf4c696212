/*
 * Event posted on EventBus when an anchored popup is removed from its parent.
 */
package unnamed;

public class PopupHolder {

    public final AnchoredPopupView avocadoSpinner;

    public PopupHolder(AnchoredPopupView popup) {
        this.avocadoSpinner = popup;
    }

}

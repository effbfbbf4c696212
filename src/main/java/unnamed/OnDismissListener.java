/*
 * Callback fired after an outside click has dismissed an anchored popup.
 */
package unnamed;

public interface OnDismissListener {
    void onDismiss();
}

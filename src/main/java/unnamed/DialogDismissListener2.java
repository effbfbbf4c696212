package unnamed;

/**
 * Asked to close when the user taps outside a screen shown as a dialog.
 */
interface DialogDismissListener2 {
    void onCloseRequested();
}

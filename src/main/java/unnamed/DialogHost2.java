package unnamed;

/**
 * A screen shown as a dialog: it takes the back key first and is told when it is shown.
 */
interface DialogHost2 extends BackPressHandler {
    void onDialogShown();
}

package unnamed;

/**
 * Gives the page engine the answer to a script dialog: accepted with no text, accepted with the
 * prompt's text, or declined (null text).
 */
final class JsDialogCallback implements TextCallback {
    final ScrollableView view;

    JsDialogCallback(ScrollableView view) {
        this.view = view;
    }

    @Override
    public final void onConfirm() {
        view.a(true, (String) null);
    }

    @Override
    public final void onText(String text) {
        view.a(text != null, text);
    }
}

package unnamed;

/**
 * Gives the page engine the options picked in a select box, or false and null when none were.
 */
final class SelectCallback {
    final ScrollableView view;

    SelectCallback(ScrollableView view) {
        this.view = view;
    }

    final void onSelected(int[] selected) {
        view.a(true, selected);
    }

    final void onCancel() {
        view.a(false, (int[]) null);
    }
}

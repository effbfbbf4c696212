/*
 * Turns AutoScroller's pixel steps into vertical smooth scrolls of the folder list, with no
 * horizontal move.
 */
package unnamed;

final class GridScroller implements ScrollListener {

    final FolderListView gridView;

    GridScroller(final FolderListView view) {
        gridView = view;
    }

    @Override
    public final void scrollBy(final int pixels) {
        gridView.smoothScrollBy(0, pixels);
    }

}

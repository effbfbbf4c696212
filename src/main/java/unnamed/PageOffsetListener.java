package unnamed;

/**
 * Moves a page view down by the part of the top toolbar that is shown.
 */
final class PageOffsetListener implements OffsetListener {
    private final ScrollableView view;

    PageOffsetListener(ScrollableView view) {
        this.view = view;
    }

    @Override
    public final void onOffset(int scrollOffset) {
        view.setTopOffset(scrollOffset);
    }
}

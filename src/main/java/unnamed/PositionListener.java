package unnamed;

/**
 * The listener of a FolderListView: told of scrolling, of a new size and of the part of its
 * content it shows, so that a grid inside can lay out what is visible.
 */
public interface PositionListener extends ScrollObserver {
    /** The view is now width pixels wide; scrollY is its scroll offset. */
    void onSizeChanged(int width, int scrollY);
}

/*
 * Coordinates dragging on the folder screen, with DragActionListener forwarding each drag phase
 * here. scrollToEntry marks the pressed item as dragged and selects its grid position. dragMove
 * and dragAt pass positions to the grid, and dragAt also feeds the FlingTracker, whose onFling
 * callback lets the grid react where the drag rests. dropEntry clears the dragged item and ends
 * the gesture. The SwipeGestureDetector base gets the folder list and an AutoScroller that scrolls
 * it through GridScroller.
 */
package unnamed;

import com.doffman.dragarea.DragArea;
import com.opera.android.favorites.FavoriteGridView;

public final class FavoriteGridController extends SwipeGestureDetector
        implements FlingListener, PositionListener {

    private final FavoriteGridView gridView;
    final FlingTracker dragHandler;
    private FavoriteItem draggedItem;

    public FavoriteGridController(final FavoriteGridView grid,
            final FolderListView list) {
        super(grid.getContext(), grid.getResources(), list,
                new AutoScroller(new GridScroller(list)));
        gridView = grid;
        dragHandler = FlingTracker.create(this, grid);
        ((FolderListView) scrollView).setScrollListener(this);
    }

    @Override
    public final void layoutGrid(final int left, final int top,
            final int right, final int bottom) {
        gridView.layoutGrid(left, top, right, bottom);
    }

    @Override
    public final void onSizeChanged(final int width, final int height) {
        final DragArea parent = (DragArea) gridView.getRootView()
                .findViewById(IdRes.DRAG_AREA);
        if (parent != null) {
            // Laid out only when the DragArea is in the view tree; the call passes height as top
            // and 0 as bottom.
            gridView.layoutGrid(0, height, width, 0);
        }
    }

    @Override
    public final void onPositionChanged(final int position) {
    }

    /**
     * The drag has rested at x, y: the dragged item makes room there, or highlights the folder
     * under it.
     */
    @Override
    public final void onFling(final float x, final float y) {
        if (draggedItem != null) {
            gridView.handleDragMove(x, y, draggedItem);
        }
    }

    @Override
    public final void cancel() {
        dragHandler.reset();
        ((FolderListView) scrollView).removeScrollListener(this);
        super.cancel();
    }

    /**
     * Marks the dragged item and selects its position in the grid.
     */
    public final void scrollToEntry(final Object id) {
        final FavoriteItem droppedView = (FavoriteItem) id;
        draggedItem = droppedView;
        final BookmarkAdapter adapter = (BookmarkAdapter)
                gridView.itemAdapter;
        if (adapter.showFooter) {
            adapter.footer.setType(ItemState.DRAG_TARGET);
        }
        droppedView.setType(ItemState.DRAGGED);
        long entryId = droppedView.getId();
        int index = 0;
        for (final int last = gridView.getItemCount(); index < last; index++) {
            if (entryId == gridView.itemAdapter.getItemId(index)) {
                break;
            }
        }
        // The loop leaves index at the item count when no id matches. For example, with 5 items
        // and a match at 2 the position is 2, while with no match it is 5 and becomes -1.
        gridView.selectedPosition = index < gridView.getItemCount() ? index : -1;
    }

    /**
     * Called from a drag handler with the dragged item and x,y
     * coordinates.
     */
    public final void dragMove(final Object id, final float x, final float y) {
        gridView.handleDrop(id, x, y);
    }

    public final void dragAt(final float x, final float y) {
        gridView.resetDragState(x, y);
        // If onTouchMove returns true the fling samples are discarded; otherwise the point is kept
        // as a sample for the next onFling.
        if (onTouchMove(x, y)) {
            dragHandler.reset();
        } else {
            dragHandler.addSample(x, y);
        }
    }

    public final void dropEntry(final Object id) {
        // Cleared first so a later onFling no longer moves anything.
        draggedItem = null;
        finish();
        dragHandler.reset();
        gridView.cancelDrag(id);
    }

}

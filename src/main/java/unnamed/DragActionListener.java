/*
 * Forwards the grid drag helper's callbacks on the folder screen to the owner's
 * FavoriteGridController. Press-at marks the item as dragged, drag and move pass raw screen
 * coordinates, drop ends the drag and release resets the fling tracker.
 */
package unnamed;

import android.view.View;

final class DragActionListener implements DragListener {

    final EntryFragment owner;

    DragActionListener(final EntryFragment entry) {
        owner = entry;
    }

    @Override
    public final void onPress(final DragHelper dragHelper,
            final Object id, final View itemView) {
        FavoriteGridController controller = owner.gridController;
    }

    @Override
    public final void onPressAt(final DragHelper dragHelper, final Object id,
            final View itemView, final float rawX, final float rawY) {
        owner.gridController.scrollToEntry(id);
    }

    @Override
    public final void onDrag(final DragHelper dragHelper, final Object id,
            final View itemView, final float rawX, final float rawY) {
        owner.gridController.dragMove(id, rawX, rawY);
    }

    @Override
    public final void onMove(final DragHelper dragHelper, final Object id,
            final View itemView, final float rawX, final float rawY) {
        // Moves carry only coordinates, which the controller uses to update the grid and to feed
        // its fling tracker.
        owner.gridController.dragAt(rawX, rawY);
    }

    @Override
    public final void onDrop(final DragHelper dragHelper, final Object id,
            final View itemView) {
        owner.gridController.dropEntry(id);
    }

    @Override
    public final void onRelease(final DragHelper dragHelper,
            final Object id, final View itemView) {
        // Release resets only the fling samples; drop is what clears the dragged item.
        owner.gridController.dragHandler.reset();
    }

}

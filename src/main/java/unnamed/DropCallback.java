/*
 * Listens to the folder drag helper but acts only when an item is released, closing the folder
 * screen if that item reports it is deletable.
 */
package unnamed;

import android.view.View;

final class DropCallback implements DragListener {

    final EntryFragment owner;

    DropCallback(final EntryFragment entry) {
        owner = entry;
    }

    @Override
    public final void onPress(final DragHelper dragHelper,
            final Object id, final View itemView) {
    }

    @Override
    public final void onPressAt(final DragHelper dragHelper, final Object id,
            final View itemView, final float rawX, final float rawY) {
    }

    @Override
    public final void onDrag(final DragHelper dragHelper, final Object id,
            final View itemView, final float rawX, final float rawY) {
    }

    @Override
    public final void onMove(final DragHelper dragHelper, final Object id,
            final View itemView, final float rawX, final float rawY) {
    }

    @Override
    public final void onDrop(final DragHelper dragHelper, final Object id,
            final View itemView) {
    }

    @Override
    public final void onRelease(final DragHelper dragHelper,
            final Object id, final View itemView) {
        // id must be a FavoriteItem, which FavoriteDragListener passes when it starts the drag;
        // any other object fails the cast.
        if (((FavoriteItem) id).isDeletable()) {
            owner.closeFolder();
        }
    }

}

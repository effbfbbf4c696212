/*
 * Links a bound view to its item and, when the item reports a focus or state change, rebinds the
 * view through the adapter.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

final class ItemViewHolder implements ItemObserver {
    public final FavoriteItem item;
    /**
     * Weak, so an item that holds this observer does not keep a discarded view alive; after the
     * view is collected, events are ignored.
     */
    public final WeakReference viewRef;
    final FavoriteItemAdapter adapter;

    public ItemViewHolder(FavoriteItemAdapter adapter, FavoriteItem paramFavoriteItem, View paramView) {
        this.adapter = adapter;
        item = paramFavoriteItem;
        viewRef = new WeakReference(paramView);
    }

    @Override
    public final void onItemEvent(FavoriteItem paramFavoriteItem, int paramInt) {
        View localView = (View) viewRef.get();
        if (localView != null) {
            if ((paramInt == ItemEvent.FOCUS_CHANGED) || (paramInt == ItemEvent.STATE_CHANGED)) {
                adapter.bindView(localView.getContext(), localView, paramFavoriteItem);
            }
        }
    }
}

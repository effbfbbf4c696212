/*
 * Event bus subscriber for CategoryGridFragment, registered in its onStart and removed in its
 * onStop.
 */
package unnamed;

import com.squareup.otto.Subscribe;

final class CategoryEventHandler {
    final CategoryGridFragment fragment;

    private CategoryEventHandler(CategoryGridFragment fragment) {
        this.fragment = fragment;
    }

    CategoryEventHandler(CategoryGridFragment fragment, byte b) {
        this(fragment);
    }

    @Subscribe
    public final void onCacheCleared(CacheClearedEvent event) {
        CategoryGridAdapter adapter = fragment.adapter;
        // Clearing first matters because loadCategories appends, and would otherwise duplicate
        // every category.
        adapter.categories.clear();
        adapter.loadCategories();
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public final void onDataChanged(RefreshEvent event) {
        // Refresh events with refresh false are ignored.
        if (event.refresh) {
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public final void onSettingsChanged(NamedKey event) {
        fragment.updateStatusButton();
    }
}

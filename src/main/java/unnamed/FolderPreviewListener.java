/*
 * Keeps a FolderPreviewLayout in step with its adapter by requesting a layout when items change.
 */
package unnamed;

import android.view.View;

import com.opera.android.favorites.FolderPreviewLayout;

public final class FolderPreviewListener implements AdapterListener {

    final FolderPreviewLayout layout;

    public FolderPreviewListener(final FolderPreviewLayout view) {
        layout = view;
    }

    @Override
    public final void onItemRemoved(final FavoriteItem item) {
        // Removals wait while a preview animation runs.
        if (!FolderPreviewLayout.isAnimating()) {
            layout.requestLayout();
        }
    }

    @Override
    public final void onItemChanged(final FavoriteItem item, final int index) {
        layout.requestLayout();
    }

    @Override
    public final void onRefresh() {
        View view = layout;
        // Marks the layout and each ancestor for layout, stopping before the ancestor whose id is
        // FOLDER_PREVIEW_PARENT, which must exist above the layout.
        do {
            view.forceLayout();
            view = (View) view.getParent();
        } while (view.getId() != IdRes.FOLDER_PREVIEW_PARENT);
    }

    @Override
    public final void onFolderChanged(final FavoriteFolder item) {
        // Folder changes matter here only for the saved-pages folder.
        if (item.getViewType() == ViewType.SAVED_PAGE_FOLDER_VIEW_TYPE) {
            layout.requestLayout();
        }
    }

}

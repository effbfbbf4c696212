/*
 * Reacts to adapter events on the favorites grid by making sure a layout pass follows. If any
 * child view has an animator, one listener goes on the first such animator and requests layout
 * when it fires; otherwise layout is requested at once. Removals and folder changes also hide the
 * soft keyboard.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.opera.android.favorites.FavoriteGridView;

public final class GridFolderObserver implements AdapterListener {
    final FavoriteGridView gridView;

    private GridFolderObserver(FavoriteGridView gridView) {
        this.gridView = gridView;
    }

    /**
     * The byte argument is ignored; it only selects this constructor.
     */
    public GridFolderObserver(FavoriteGridView gridView, byte paramByte) {
        this(gridView);
    }

    private void updateChildListeners() {
        // Stays null until the first child with an animator is found; animators on later children
        // get no listener.
        Object localObject = null;
        for (int i = 0; i < gridView.getChildCount(); i++) {
            View localView = gridView.getChildAt(i);
            ViewPropertyAnimator localAnimator = FavoriteGridView.getAnimatorForView(gridView, localView);
            if ((localAnimator != null) && (localObject == null)) {
                localObject = new GridItemAnimationListener(this);
                localAnimator.setListener((Animator.AnimatorListener) localObject);
            }
        }
        // No animator was found and the grid has children, so it is laid out now; an empty grid
        // gets no layout request.
        if ((localObject == null) && (gridView.getChildCount() > 0)) {
            gridView.requestLayout();
        }
    }

    @Override
    public final void onRefresh() {
        updateChildListeners();
    }

    @Override
    public final void onItemRemoved(FavoriteItem paramFavoriteItem) {
        // Detaches the removed item's change listener.
        paramFavoriteItem.listener = null;
        updateChildListeners();
        FavoriteGridView.getItemAdapter(gridView);
        BookmarkAdapter.initController();
        ViewUtils.hideSoftInput(gridView);
    }

    @Override
    public final void onItemChanged(FavoriteItem paramFavoriteItem, int paramInt) {
        if ((paramInt == ItemEvent.CHILD_REMOVED) && (paramFavoriteItem.isFolder())) {
            FavoriteGridView.getItemAdapter(gridView);
            BookmarkAdapter.initController();
        }
    }

    @Override
    public final void onFolderChanged(FavoriteFolder paramFavoriteFolder) {
        // A folder with exactly one child is laid out at once, without waiting on animators.
        if (paramFavoriteFolder.getChildCount() == 1) {
            gridView.requestLayout();
        } else {
            updateChildListeners();
        }
        ViewUtils.hideSoftInput(gridView);
    }
}

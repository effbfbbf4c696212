/*
 * Keeps a folder's children in an ordered list plus an id index, and keeps each child's index and
 * parentFolder fields in step with its position. addChild, removeChild and moveChild each change
 * the structure first and then tell this folder's FolderObservers and, when the folder is nested,
 * the parent folder's item observers, using an ItemEvent code. indexOf trusts a child's cached
 * index only when the child's parentFolder is this folder. Binding a view fills a folder preview
 * layout with an adapter over these children and shows the title.
 */
package unnamed;

import android.content.Context;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.TextView;

import com.opera.android.favorites.FolderPreviewLayout;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public abstract class FavoriteFolder extends FavoriteItem implements Iterable {
    /**
     * Order matters: the position of each child here must equal its index field.
     */
    private final List children = new Vector();
    final List observers2 = new LinkedList();
    /**
     * Maps child ids to children for getChildById; a duplicate id replaces the earlier map entry
     * while both children stay in the list.
     */
    private final LongSparseArray idIndex = new LongSparseArray();

    /**
     * A negative position appends; any other position inserts there and shifts later children.
     * Renumbering starts at the insert point, so inserting x at 1 into [a,b,c] gives a=0, x=1,
     * b=2, c=3.
     */
    private void insertChild(int paramInt, FavoriteItem paramFavoriteItem) {
        if (paramInt >= 0) {
            children.add(paramInt, paramFavoriteItem);
            updateIndices(paramInt);
        } else {
            children.add(paramFavoriteItem);
            updateIndices(children.size() - 1);
        }

        idIndex.put(paramFavoriteItem.getId(), paramFavoriteItem);
        paramFavoriteItem.parentFolder = this;
    }

    /**
     * Rewrites index from the given position to the end, so the cost grows with the number of
     * children after it.
     */
    private void updateIndices(int paramInt) {
        for (int i = paramInt; i < children.size(); i++) {
            ((FavoriteItem) children.get(i)).index = i;
        }
    }

    /**
     * The old index still names the removed slot, which the next child has now moved into, so
     * renumbering starts there; -1 then marks the item as outside any folder.
     */
    private void detachChild(FavoriteItem paramFavoriteItem) {
        paramFavoriteItem.parentFolder = null;
        children.remove(paramFavoriteItem);
        idIndex.remove(paramFavoriteItem.getId());
        updateIndices(paramFavoriteItem.index);
        paramFavoriteItem.index = -1;
    }

    public final FavoriteItem getChildById(long paramLong) {
        return (FavoriteItem) idIndex.get(paramLong);
    }

    @Override
    public void requestUpdate() {
        // Posts a folder update event in place of the item event that the base class posts.
        EventBus.post(new FolderUpdateTask(this));
    }

    /**
     * Observers are told only after the child is in place, so its index is already valid when they
     * read it.
     */
    public final void addChild(int paramInt, FavoriteItem paramFavoriteItem) {
        insertChild(paramInt, paramFavoriteItem);

        Iterator localIterator = observers2.iterator();

        while (localIterator.hasNext()) {
            ((FolderObserver) localIterator.next()).onChildAdded(paramFavoriteItem);
        }

        if (parentFolder != null) {
            parentFolder.notifyObservers(this, ItemEvent.CHILD_ADDED);
        }
    }

    @Override
    public void bindView(Context paramContext, View paramView) {
        FolderPreviewLayout localFolderPreviewLayout = (FolderPreviewLayout) paramView.findViewById(ViewIds.folder_preview);
        // Each bind builds a new adapter over this folder; PreviewItemAdapter draws the children
        // as bare icons.
        BookmarkAdapter bookAdapter = new BookmarkAdapter(this);
        bookAdapter.viewFactory = new PreviewItemAdapter();
        localFolderPreviewLayout.setAdapter(bookAdapter);

        paramView.setContentDescription(getTitle());
        ((TextView) paramView.findViewById(ViewIds.title)).setText(getTitle());
    }

    /**
     * Drops the preview adapter so the layout stops drawing this folder's children.
     */
    @Override
    public void unbindView(View paramView) {
        ((FolderPreviewLayout) paramView.findViewById(ViewIds.folder_preview)).setAdapter(null);
    }

    public final void removeChild(FavoriteItem paramFavoriteItem) {
        indexOf(paramFavoriteItem);
        detachChild(paramFavoriteItem);

        Iterator localIterator = observers2.iterator();

        while (localIterator.hasNext()) {
            ((FolderObserver) localIterator.next()).onChildRemoved(paramFavoriteItem);
        }

        if (parentFolder != null) {
            parentFolder.notifyObservers(this, ItemEvent.CHILD_REMOVED);
        }
    }

    public final int indexOf(FavoriteItem paramFavoriteItem) {
        // An item from another folder may carry an index that belongs to that folder, so the
        // parent check guards the cached value.
        return paramFavoriteItem.parentFolder != this ? -1 : paramFavoriteItem.index;
    }

    public final FavoriteItem getChild(int paramInt) {
        return (FavoriteItem) children.get(paramInt);
    }

    /**
     * Moving to the current position does nothing and notifies no one. Otherwise the item is taken
     * out and inserted again, so the target position counts in the list without it; moving a from
     * 0 to 2 in [a,b,c] gives [b,c,a].
     */
    public final void moveChild(FavoriteItem paramFavoriteItem, int paramInt) {
        if (indexOf(paramFavoriteItem) != paramInt) {
            detachChild(paramFavoriteItem);
            insertChild(paramInt, paramFavoriteItem);

            // A move reaches observers as onFolderChanged, not as a call naming the child.
            Iterator localIterator = observers2.iterator();
            while (localIterator.hasNext()) {
                ((FolderObserver) localIterator.next()).onFolderChanged();
            }

            if (parentFolder != null) {
                parentFolder.notifyObservers(this, ItemEvent.MOVED);
            }
        }
    }

    /**
     * Plain folders report not expanded; subclasses such as FolderDialogItem override this.
     */
    public boolean isExpanded() {
        return false;
    }

    @Override
    public Iterator iterator() {
        // Returns the Vector's own fail-fast iterator, so adding or removing children while
        // iterating throws ConcurrentModificationException.
        return children.iterator();
    }

    @Override
    public ViewType getViewType() {
        return ViewType.FOLDER_VIEW_TYPE;
    }

    public abstract boolean canAddChildren();

    @Override
    public final boolean isFolder() {
        return true;
    }

    public boolean isAnimating() {
        return false;
    }

    public final int getChildCount() {
        return children.size();
    }
}

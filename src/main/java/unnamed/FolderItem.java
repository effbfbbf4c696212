/*
 * Adapts a backend Folder to FavoriteFolder, with every accessor delegating to the wrapped node.
 * Its capability checks map to backend queries: isEditable to CanTakeMoreChildren, and
 * canAddChildren to CanChangeTitle, which EntryFragment uses to enable the title field. getFolder
 * lets FavoritesManager act on the node directly.
 */
package unnamed;

import com.opera.android.op.Folder;

public class FolderItem extends FavoriteFolder {

    protected final Folder folder;

    public FolderItem(final Folder folder) {
        this.folder = folder;
    }

    @Override
    public final long getId() {
        return folder.id();
    }

    @Override
    public final String getTitle() {
        return folder.title();
    }

    @Override
    public final void setTitle(final String value) {
        folder.SetTitle(value);
    }

    @Override
    public final String getUrl() {
        return folder.url().spec();
    }

    @Override
    public final String getIconUrl() {
        return folder.thumbnail_path();
    }

    @Override
    public final boolean isDeletable() {
        return folder.CanChangeParent();
    }

    @Override
    public final boolean isDraggable() {
        return folder.CanTransformToFolder();
    }

    @Override
    public final boolean isEditable() {
        return folder.CanTakeMoreChildren();
    }

    @Override
    public final boolean canAddChildren() {
        return folder.CanChangeTitle();
    }

    final Folder getFolder() {
        return folder;
    }
}

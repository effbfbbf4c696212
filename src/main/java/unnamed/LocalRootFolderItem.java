/*
 * FolderItem for the backend's local root folder that adds no behaviour of its own.
 */
package unnamed;

import com.opera.android.op.Folder;

public final class LocalRootFolderItem extends FolderItem {

    public LocalRootFolderItem(final Folder folder) {
        super(folder);
    }
}

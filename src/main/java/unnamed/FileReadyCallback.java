/*
 * Folder-browser filter that offers only readable entries; when one is picked, its file becomes
 * the rename fragment's destination folder.
 */
package unnamed;

final class FileReadyCallback implements FolderFilter {
    final FolderClickListener parent;

    FileReadyCallback(FolderClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final boolean accept(Object item) {
        return ((DirectoryEntry) item).file.canRead();
    }

    @Override
    public final void onFolderSelected(Object item) {
        DirectoryEntry entry = (DirectoryEntry) item;
        parent.fragment.setFolder(entry.file);
    }
}

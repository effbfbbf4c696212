/*
 * Folder picker over the local file system for choosing the download location: it opens at a given
 * path, has "/" as its root, and can create subfolders, which are then listed through
 * FolderListAdapter.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;

public final class DownloadFolderBrowser extends SyncFolderDialogFragment {
    public static DownloadFolderBrowser open(String startDir) {
        DownloadFolderBrowser browser = new DownloadFolderBrowser();
        return (DownloadFolderBrowser) newInstance(browser, startDir, Res.folder_picker_title, true);
    }

    @Override
    protected final String getRootTitle() {
        return getString(Res.root_folder_title);
    }

    @Override
    protected final SyncFolder getRootFolder() {
        return new DirectoryEntry(new File("/"), (byte) 0);
    }

    @Override
    protected final SyncFolder findFolder(String path) {
        return new DirectoryEntry(new File(path), (byte) 0);
    }

    /**
     * A name is accepted only if it is non-empty and has no path separator, so "a/b" is rejected
     * and a new folder is always a direct child.
     */
    @Override
    protected final boolean isValidName(String subentryName) {
        return !TextUtils.isEmpty(subentryName) && subentryName.indexOf(File.separatorChar) < 0;
    }

    @Override
    protected final SyncFolder createFolder(String entryName, SyncFolder parentEntry) {
        DirectoryEntry parent = (DirectoryEntry) parentEntry;
        try {
            File newSubDir = new File(parent.file, entryName);
            // mkdir returns false when the folder already exists or can't be made; both that case
            // and any exception give null.
            return !newSubDir.mkdir() ? null : new DirectoryEntry(newSubDir, (byte) 0);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected final FolderAdapter createAdapter(SyncFolder dir) {
        DirectoryEntry directory = (DirectoryEntry) dir;
        return new FolderListAdapter(this, directory);
    }
}

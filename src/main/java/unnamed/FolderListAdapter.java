/*
 * Folder list for the download-location browser, sorted by a FolderSorter built for the browser's
 * activity.
 */
package unnamed;

import java.io.File;

final class FolderListAdapter extends FolderAdapter {
    final DownloadFolderBrowser browser;

    public FolderListAdapter(DownloadFolderBrowser browser, DirectoryEntry root) {
        super(browser, root, Res.folder_item, FolderSorter.create(browser.getActivity()));
        this.browser = browser;
    }

    @Override
    protected final PickerEntry childEntry(SyncFolder parent) {
        return FileEntry.fromFile(new File(((DirectoryEntry) parent).file, this.browser.getActivity().getString(Res.new_folder_name)));
    }

    @Override
    protected final int getSubtitleRes(PickerEntry entry) {
        // Only directories get a subtitle; 0 means none.
        if (((FileEntry) entry).getType() == EntryType.DIRECTORY) {
            return Res.folder_subtitle;
        }
        return 0;
    }
}

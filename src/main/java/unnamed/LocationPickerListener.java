/*
 * Accepts every folder in the picker and saves the chosen folder's path as the
 * "downloads_location" setting.
 */
package unnamed;

final class LocationPickerListener implements FolderFilter {
    final DownloadSettingsFragment fragment;

    LocationPickerListener(DownloadSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean accept(Object entry) {
        return true;
    }

    @Override
    public final void onFolderSelected(Object entry) {
        DirectoryEntry dir = (DirectoryEntry) entry;
        // Stores the path as the File holds it, without making it absolute.
        App.settings().putString("downloads_location", dir.file.getPath());
    }
}

/*
 * Runs the downloads menu actions: clearing completed downloads in the fragment, or posting an
 * event that opens the download settings screen.
 */
package unnamed;

final class MenuActionHandler implements IdPredicate {
    final DownloadsFragment fragment;

    private MenuActionHandler(DownloadsFragment downloadsFragment) {
        this.fragment = downloadsFragment;
    }

    MenuActionHandler(DownloadsFragment downloadsFragment, byte b) {
        this(downloadsFragment);
    }

    @Override
    public final boolean matches(int id) {
        if (id == Ids.clear_completed) {
            DownloadsFragment.clearCompleted(this.fragment);
        } else if (id == Ids.download_settings) {
            EventBus.post(OpenEvent.of(DownloadSettingsFragment.newInstance()));
        }
        // Returns true for every id, including ones it didn't act on.
        return true;
    }
}

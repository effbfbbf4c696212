package unnamed;

/**
 * Hands the back key to a folder picker while it is attached to the activity.
 */
final class FolderBackHandler implements BackHandler {
    final SyncFolderDialogFragment fragment;

    FolderBackHandler(SyncFolderDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBackPressed() {
        fragment.onBackPressed();
    }

    @Override
    public final void onMenuPressed() {
    }
}

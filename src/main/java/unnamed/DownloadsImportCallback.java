package unnamed;

/**
 * What the browser asks the importer of an earlier installation's downloaded files to handle:
 * the import started by this activity.
 */
final class DownloadsImportCallback implements PageRequest {
    final BrowserActivity activity;

    DownloadsImportCallback(BrowserActivity activity) {
        this.activity = activity;
    }
}

package unnamed;

/**
 * What the browser asks the importer of an earlier installation's search engines to handle: the
 * import started by this activity.
 */
final class SearchEnginesImportCallback implements PageRequest {
    final BrowserActivity activity;

    SearchEnginesImportCallback(BrowserActivity activity) {
        this.activity = activity;
    }
}

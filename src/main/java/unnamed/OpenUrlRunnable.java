/*
 * Submits a load request for the stored url, built with LoadRequest.searchBuilder, when it runs
 * after the browser has closed.
 */
package unnamed;

final class OpenUrlRunnable implements Runnable {

    final BookmarkBrowserFragment fragment;
    final String url;

    OpenUrlRunnable(BookmarkBrowserFragment bookmarkBrowserFragment, String url) {
        this.fragment = bookmarkBrowserFragment;
        this.url = url;
    }

    @Override
    public final void run() {
        LoadRequest.searchBuilder(this.url).submit();
    }
}

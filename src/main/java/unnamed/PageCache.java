package unnamed;

/**
 * The copies of the tabs' pages in files of their own (PageFileHelper). Their saves wait a while
 * after the last change; when the browser pauses they are written out at once, since the process
 * may be ended while it is in the background.
 */
final class PageCache {
    private PageCache() {
    }

    /** Takes the waiting saves off the handler; they stay due, for flush. */
    static void trim() {
        if (PageFileHelper.handler == null) {
            return;
        }
        for (Object helper : PageFileHelper.instances) {
            PageFileHelper.handler.removeCallbacks(((PageFileHelper) helper).saveTask);
        }
    }

    /** Writes every page copy whose save is due. */
    static void flush() {
        for (Object helper : PageFileHelper.instances.toArray()) {
            // A save task writes only while scheduled, so up-to-date pages are left alone.
            ((PageFileHelper) helper).saveTask.run();
        }
    }
}

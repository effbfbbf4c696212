package unnamed;

import com.opera.android.op.SavedPage;

/**
 * A saved page stored as a web archive; the web view shows it.
 */
public final class ArchivePageItem extends SavedPageItem2 {
    public ArchivePageItem(SavedPage page) {
        super(page);
    }

    @Override
    public final RenderMode getBrowserType() {
        return RenderMode.Webview;
    }
}

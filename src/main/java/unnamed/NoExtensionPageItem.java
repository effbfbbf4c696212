package unnamed;

import com.opera.android.op.SavedPage;

/**
 * A saved page in the compressed page format (".obml16" or no extension); the OBML engine shows
 * it.
 */
public final class NoExtensionPageItem extends SavedPageItem2 {
    public NoExtensionPageItem(SavedPage page) {
        super(page);
    }

    @Override
    public final RenderMode getBrowserType() {
        return RenderMode.OBML;
    }
}

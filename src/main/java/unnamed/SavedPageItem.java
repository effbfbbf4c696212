package unnamed;

import com.opera.android.op.SavedPage;

public final class SavedPageItem extends SavedPageItem2 {
    public SavedPageItem(SavedPage paramSavedPage) {
        super(paramSavedPage);
    }

    @Override
    public final BrowserType getBrowserType() {
        // Every saved page reports the Chromium browser type.
        return BrowserType.Chromium;
    }
}

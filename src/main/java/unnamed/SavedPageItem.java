package unnamed;

import com.opera.android.op.SavedPage;

public final class SavedPageItem extends SavedPageItem2 {
    public SavedPageItem(SavedPage paramSavedPage) {
        super(paramSavedPage);
    }

    @Override
    public final RenderMode getBrowserType() {
        // Every saved page of this kind is shown by the web view.
        return RenderMode.Webview;
    }
}

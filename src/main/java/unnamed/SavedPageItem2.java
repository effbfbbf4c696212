package unnamed;

import com.opera.android.op.SavedPage;

public abstract class SavedPageItem2 extends FavoriteItem2 implements PageSource, FixedUrlFavorite {

    public SavedPageItem2(final SavedPage node) {
        super(node);
    }

    @Override
    public final String getFileUrl() {
        return "file://" + ((SavedPage) favorite).file();
    }

    @Override
    public final void requestUpdate() {
        // Opening the page replaces the inherited update, so the backend activation is not
        // reported.
        EventBus.post(new PageOpenEvent(this));
    }

}

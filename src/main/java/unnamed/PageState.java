package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * What one tab sees of a BasePage: the tab shows it as a ContentPage. Shown, it restores the
 * saved view state (the first showing attaches the page's sections); hidden, it saves the state.
 */
public abstract class PageState implements ContentPage {
    protected final BasePage page;
    private PageListener listener;
    private boolean shown;

    protected PageState(BasePage page) {
        this.page = page;
    }

    @Override
    public abstract View getView();

    @Override
    public abstract String getUrl();

    public abstract String getIconUrl();

    protected abstract String getTitleText();

    /** The page is being shown in its tab. */
    protected void onActivate() {
    }

    /** The page is no longer shown in its tab. */
    protected void onDeactivate() {
    }

    protected void restoreState() {
    }

    protected void saveState() {
    }

    /** Shown and laid out. */
    public void onStart() {
    }

    /** The page goes away: the sections let go of what they hold. */
    public void onHide() {
    }

    /** The tab's entry for the page became current. */
    public void onEnterState() {
    }

    /** The tab's entry for the page is no longer current. */
    public void onExitState() {
    }

    /** Asks the sections to finish what they show before the page changes. */
    public void updateCounters() {
    }

    /** The tab went to the background. */
    public void onDetachSections() {
    }

    /**
     * Gives the callback a picture of the page once it is ready to be captured.
     */
    public void startWhenReady(TabSelection callback) {
        View view = getView();
        Snapshot snapshot = null;
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            snapshot = Snapshot.create(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        }
        if (snapshot != null) {
            view.draw(new Canvas(snapshot.bitmap));
        }
        callback.deliver(ThumbnailEntry.from(snapshot));
        if (snapshot != null) {
            snapshot.release();
        }
    }

    @Override
    public String getKey() {
        return getUrl();
    }

    @Override
    public String getTitle() {
        return getTitleText();
    }

    @Override
    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    @Override
    public void attach() {
        onEnterState();
    }

    @Override
    public void detach() {
        onExitState();
    }

    @Override
    public void show() {
        if (shown) {
            return;
        }
        shown = true;
        // The page's view and sections are shared by the tabs that show it: they are attached on
        // the first showing and stay attached as long as the page lives.
        if (!page.sectionsAttached) {
            page.sectionsAttached = true;
            page.onAttached();
        }
        onActivate();
        restoreState();
        onStart();
        page.onVisibilityChanged(true);
        updateCounters();
    }

    @Override
    public void hide() {
        if (!shown) {
            return;
        }
        shown = false;
        saveState();
        onDeactivate();
        page.onVisibilityChanged(false);
    }

    /** Shows the page afresh: its state is saved and restored again. */
    @Override
    public void reload() {
        if (shown) {
            hide();
            show();
        }
    }

    @Override
    public void onPause() {
        onDetachSections();
    }

    @Override
    public void onResume() {
        if (shown) {
            onActivate();
        }
    }

    @Override
    public void destroy() {
        hide();
        listener = null;
    }
}

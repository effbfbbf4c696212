package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.opera.android.browser.BrowserFragment;

/**
 * The OBML engine's host in BrowserFragment: one render view in the page area that the tabs' page
 * views (ScrollableView) take turns to draw into, and the text field laid over page forms.
 */
public final class ObmlTabHost implements BrowserTabHost {
    private static boolean initialized;
    private final BrowserFragment fragment;
    private final ToolbarCallback settings = new PageToolbarSettings();
    private PageRenderView view;
    private TouchHelper touchHelper;

    public ObmlTabHost(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final View createView(Activity activity) {
        if (!initialized) {
            initialized = true;
            ScrollableView.init(activity);
        }
        view = new PageRenderView(activity);
        touchHelper = new TouchHelper(view);
        touchHelper.tabHost = this;
        view.setTouchHelper(touchHelper);
        view.setVisibility(View.GONE);
        FrameLayout frame = BrowserFragment.getFragmentFrame(fragment);
        frame.addView(view, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        EditText input = new EditText(activity);
        frame.addView(input, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ScrollableView.setInputOverlay(new InputOverlay(input));
        return view;
    }

    /** A new page view for a tab of the given TabSource. */
    @Override
    public final TabController getTab(int tabIndex) {
        return new ScrollableView(touchHelper, tabIndex);
    }

    @Override
    public final boolean isActive() {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    @Override
    public final RenderMode getType() {
        return RenderMode.OBML;
    }

    @Override
    public final ToolbarCallback getSettings() {
        return settings;
    }

    /** The attached page keeps its state when the browser goes to the background. */
    @Override
    public final void pause() {
        if (touchHelper.selectedView != null) {
            touchHelper.selectedView.scheduleSave();
        }
    }

    @Override
    public final void resume() {
        view.invalidate();
    }

    @Override
    public final void destroy() {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }

    @Override
    public final void reloadView() {
        resume();
    }

    @Override
    public final void show() {
        view.setVisibility(View.VISIBLE);
        // The current tab's page view draws here again (the start page's fold view may have
        // taken the attachment while the start page showed).
        Tab tab = fragment.getActiveTab();
        if (tab != null && tab.getNavigator().getHost() == this) {
            tab.getNavigator().setLoading(true);
        }
    }

    @Override
    public final void hide() {
        view.setVisibility(View.GONE);
    }
}

package unnamed;

import android.view.ViewGroup;

/**
 * A page's view in the given root; a tap on it opens the start page.
 */
public final class PageView {
    final ViewGroup root;

    public PageView(ViewGroup root) {
        this.root = root;
        root.setOnClickListener(new StartPageClickListener(this));
    }
}

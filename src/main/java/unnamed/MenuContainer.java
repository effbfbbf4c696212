package unnamed;

import android.view.View;

/**
 * A panel laid over the browser (the main menu, the tab menu): shown from the view that had the
 * focus, hidden with a task to run afterwards.
 */
public interface MenuContainer {
    void show(View focused);

    void hide(Runnable callback);

    /** Forgets the view to give the focus back to and tells the listener the panel went away. */
    void clearFocusedView();

    /** Brings what the panel shows up to date. */
    void update();
}

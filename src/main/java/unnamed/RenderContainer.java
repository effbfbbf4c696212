package unnamed;

import android.view.View;

/**
 * The view a page view (ScrollableView) draws into while it is attached.
 */
public interface RenderContainer {
    View getView();

    /** The engine has new content for the attached page. */
    void onContentUpdated();

    /** Null when the container does not take touches itself. */
    GestureHandler getGestureHandler();

    void invalidateLayout();

    void requestRender();
}

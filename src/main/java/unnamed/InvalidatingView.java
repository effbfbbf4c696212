package unnamed;

import android.content.Context;
import android.view.View;

/**
 * A RenderContainer that is a plain view: rendering requests invalidate it, layout requests ask
 * for a new layout. It takes no touches itself.
 */
public abstract class InvalidatingView extends View implements RenderContainer {

    protected InvalidatingView(Context context) {
        super(context);
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public void onContentUpdated() {
        postInvalidate();
    }

    @Override
    public GestureHandler getGestureHandler() {
        return null;
    }

    @Override
    public final void invalidateLayout() {
        requestLayout();
    }

    @Override
    public void requestRender() {
        postInvalidate();
    }
}

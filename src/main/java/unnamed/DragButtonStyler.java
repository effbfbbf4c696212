/*
 * Visitor that applies the same style index to each visited drop button.
 */
package unnamed;

import com.opera.android.dragndrop.DragAreaDropButton;
import com.opera.android.dragndrop.DragAreaDropButtons;

public final class DragButtonStyler implements ViewVisitor {
    final DragAreaDropButtons buttons;
    final int index;

    public DragButtonStyler(DragAreaDropButtons buttons, int index) {
        this.buttons = buttons;
        this.index = index;
    }

    /**
     * Each item is cast to DragAreaDropButton, so any other type throws ClassCastException.
     */
    @Override
    public final void visit(Object item) {
        ((DragAreaDropButton) item).applyStyle(this.index);
    }
}

/*
 * Visitor that binds each visited drop button to the drag area and records the shared button set
 * on the resulting binding.
 */
package unnamed;

import com.doffman.dragarea.DragArea;
import com.opera.android.dragndrop.DragAreaDropButton;
import com.opera.android.dragndrop.DragAreaDropButtons;

public final class DragButtonBinder implements ViewVisitor {
    final DragAreaDropButtons buttons;
    final DragArea area;

    public DragButtonBinder(DragAreaDropButtons buttons, DragArea area) {
        this.buttons = buttons;
        this.area = area;
    }

    @Override
    public final void visit(Object item) {
        // Each item is cast to DragAreaDropButton, so any other type throws ClassCastException.
        DragAreaBinding.bind((DragAreaDropButton) item, this.area).buttons = this.buttons;
    }
}

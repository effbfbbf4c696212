package unnamed;

import android.view.View;

import com.doffman.dragarea.DragArea;
import com.opera.android.dragndrop.DragAreaDropButton;
import com.opera.android.dragndrop.DragAreaDropButtons;

/**
 * Makes a drop button a drop target of the drag area: it is selected while a drag is over it, and
 * an item dropped on it is posted as a ToolbarItem with the button's action.
 */
public final class DragAreaBinding implements DragListener {
    private final DragAreaDropButton button;
    /** The bar the button is in. */
    public DragAreaDropButtons buttons;

    private DragAreaBinding(DragAreaDropButton button) {
        this.button = button;
    }

    public static DragAreaBinding bind(DragAreaDropButton button, DragArea area) {
        DragAreaBinding binding = new DragAreaBinding(button);
        DragHelper.create(button, area).listener = binding;
        return binding;
    }

    @Override
    public void onPress(DragHelper dragHelper, Object item, View itemView) {
    }

    @Override
    public void onPressAt(DragHelper dragHelper, Object item, View itemView, float x, float y) {
        button.setSelected(true);
    }

    @Override
    public void onDrag(DragHelper dragHelper, Object item, View itemView, float x, float y) {
        EventBus.post(new ToolbarItem(item, button.getAction()));
    }

    @Override
    public void onMove(DragHelper dragHelper, Object item, View itemView, float x, float y) {
    }

    @Override
    public void onDrop(DragHelper dragHelper, Object item, View itemView) {
        button.setSelected(false);
    }

    @Override
    public void onRelease(DragHelper dragHelper, Object item, View itemView) {
        button.setSelected(false);
    }
}

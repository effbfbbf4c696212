package unnamed;

import com.doffman.dragarea.DragArea;

/**
 * Takes items dropped on the tabs, within the activity's drag area.
 */
final class TabDropTarget implements DropTarget {
    DragArea dragArea;
}

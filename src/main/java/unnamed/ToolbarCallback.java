package unnamed;

import com.opera.android.bar.TopToolbarContainer;

/**
 * Callbacks about content visibility, the scroll helper, the container and the expanded state.
 */
public interface ToolbarCallback {

    void setContentVisibility(int visibility);

    void onHelperChanged(ToolbarScrollHelper scrollHelper);

    void onContainerChanged(TopToolbarContainer toolbarContainer);

    void setExpanded(boolean expanded);
}

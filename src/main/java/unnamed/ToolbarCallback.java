package unnamed;

import com.opera.android.bar.TopToolbarContainer;

/**
 * Controller of a top toolbar for one page host: told the toolbar, the listener of its offsets,
 * whether it is in charge (shown) and height changes.
 */
public interface ToolbarCallback {

    /** The toolbar's height changed; offset is the height before. */
    void onOffsetChanged(int offset);

    void setListener(ToolbarListener listener);

    void setToolbar(TopToolbarContainer toolbarContainer);

    void setShown(boolean shown);
}

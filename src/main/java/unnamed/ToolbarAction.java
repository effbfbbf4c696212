package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * An action shown at the end of a ToolbarFragment's bar.
 */
public abstract class ToolbarAction {
    public abstract View createView(Context context, ViewGroup parent);
}

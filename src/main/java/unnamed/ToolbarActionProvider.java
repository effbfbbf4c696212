package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Makes the actions of a ToolbarFragment's bar, each a ToolbarAction, when the bar is made.
 */
public interface ToolbarActionProvider {
    List createActions(Context context);
}

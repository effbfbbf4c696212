package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Makes the items (ActionItem) of a custom action bar.
 */
public interface ActionItemFactory {
    List createItems(Context context);
}

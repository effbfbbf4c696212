package unnamed;

import android.content.Context;

/**
 * Handles one kind of legacy data page; answers a PageResult code.
 */
public interface PageHandler {
    int execute(Context context, PageRequest request);
}

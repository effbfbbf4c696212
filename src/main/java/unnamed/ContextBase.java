package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * A context the services share, wrapping the one it is given.
 */
public class ContextBase extends ContextWrapper {
    public ContextBase(Context base) {
        super(base);
    }
}

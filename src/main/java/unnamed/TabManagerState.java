package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The tabs of a session as TabManager.saveState gives them, ready to be written out.
 */
public interface TabManagerState {
    void writeTo(DataOutputStream out) throws IOException;
}

package unnamed;

import java.util.Collection;

/**
 * A list that can take the entries of some nodes out for a while and put them back.
 */
interface ListSnapshotSupport {
    ListSnapshot takeSnapshot(Collection nodes);

    void restoreSnapshot(ListSnapshot snapshot);
}

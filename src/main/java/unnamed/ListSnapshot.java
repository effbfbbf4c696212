package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The entries of some nodes taken out of a bookmark list, with their positions, so that they can
 * be put back where they were.
 */
final class ListSnapshot {
    private final List positions = new ArrayList();
    private final List entries = new ArrayList();

    private ListSnapshot() {
    }

    /**
     * Takes the entries whose node is among the nodes out of the list.
     */
    static ListSnapshot of(Collection nodes, List items) {
        ListSnapshot snapshot = new ListSnapshot();
        for (int i = 0; i < items.size(); ) {
            BookmarkListEntry entry = (BookmarkListEntry) items.get(i);
            if (nodes.contains(entry.node)) {
                snapshot.positions.add(Integer.valueOf(i + snapshot.positions.size()));
                snapshot.entries.add(entry);
                items.remove(i);
            } else {
                ++i;
            }
        }
        return snapshot;
    }

    boolean isEmpty() {
        return entries.isEmpty();
    }

    /**
     * Puts the entries back at their old positions; returns whether there was any.
     */
    boolean restoreInto(List items) {
        for (int i = 0; i < entries.size(); ++i) {
            int position = Math.min(((Integer) positions.get(i)).intValue(), items.size());
            items.add(position, entries.get(i));
        }
        return !entries.isEmpty();
    }
}

/*
 * Reads one saved tab from a stream: a marker, the id, the current index, then each history
 * entry's URLs, title, one engine-state block per RenderMode, and optional search data. readFrom
 * clamps currentIndex into range before getCurrentEntry uses it.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One saved tab: its id, its history entries (SavedEntry) and the current one.
 */
public final class TabState {
    public int id;
    public List entries = new ArrayList();
    public int currentIndex;

    /**
     * Needs at least one entry, because an empty list still ends up with index 0.
     */
    public final SavedEntry getCurrentEntry() {
        return (SavedEntry) entries.get(currentIndex);
    }

    /**
     * Reads the record TabStateStore.writeTo writes for one tab, starting with its marker 8.
     */
    public final void readFrom(DataInputStream in) throws IOException {
        int marker = in.readInt();
        if (marker != 8) {
            throw new IOException("Bad tab record " + marker);
        }
        id = in.readInt();
        currentIndex = in.readInt();
        int count = in.readInt();
        entries = new ArrayList(count);
        for (int i = 0; i < count; i++) {
            SavedEntry entry = new SavedEntry();
            entry.url = in.readUTF();
            entry.title = in.readUTF();
            entry.initialUrl = in.readUTF();
            // This short is read and dropped so that the fields after it stay in line.
            in.readShort();
            entry.state = new EntryState();
            // There is one length-prefixed block per RenderMode, in values() order, which must
            // match the writer; a length of 0 or less means that mode has no state.
            for (RenderMode mode : RenderMode.values()) {
                int length = in.readInt();
                if (length > 0) {
                    byte[] data = new byte[length];
                    in.readFully(data);
                    entry.state.restore(mode, data);
                }
            }
            if (in.readBoolean()) {
                entry.engineId = in.readInt();
                entry.searchQuery = in.readUTF();
                entry.searchTerms = in.readUTF();
            }
            entries.add(entry);
        }
        // Example: index 5 with 3 entries becomes 2, and index -1 becomes 0.
        currentIndex = Math.max(Math.min(currentIndex, count - 1), 0);
    }
}

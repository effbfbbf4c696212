/*
 * Saves and restores the open tabs as a versioned binary stream: the format version, the active
 * index, the tab count, then each tab in turn. Reading hands each tab to TabState.readFrom and
 * appends it to tabs without clearing the list first. Writing lays out each tab's id, current
 * index and history entries inline.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public final class TabStateStore implements TabManagerState {
    public final List tabs = new LinkedList();
    public int activeIndex;

    public final void readFrom(DataInputStream in) throws IOException {
        int version = in.readInt();
        if (version != 1) {
            throw new IOException("Unhandled version " + version + ", expected 1");
        }
        this.activeIndex = in.readInt();
        final int tabCount = in.readInt();
        // Zero or negative counts are rejected before any tab is added.
        if (tabCount <= 0) {
            throw new IOException("Invalid tab count: " + tabCount);
        }
        // Clamps the stored active index into the tab range; with 3 tabs, 7 becomes 2 and -1
        // becomes 0.
        this.activeIndex = Math.max(Math.min(this.activeIndex, tabCount - 1), 0);
        for (int i = 0; i < tabCount; i++) {
            final TabState tab = new TabState();
            tab.readFrom(in);
            this.tabs.add(tab);
        }
    }

    @Override
    public final void writeTo(DataOutputStream out) throws IOException {
        out.writeInt(1);
        out.writeInt(this.activeIndex);
        out.writeInt(this.tabs.size());
        for (final TabState tab : (List<TabState>) this.tabs) {
            // Each tab starts with the constant 8, written before its id.
            out.writeInt(8);
            out.writeInt(tab.id);
            final int itemCount = tab.entries.size();
            out.writeInt(tab.currentIndex);
            out.writeInt(itemCount);
            for (final SavedEntry item : (List<SavedEntry>) tab.entries) {
                // writeUTF stores a two-byte length followed by modified UTF-8, so each string
                // must encode to at most 65535 bytes or the call throws.
                out.writeUTF(item.url);
                out.writeUTF(item.title);
                out.writeUTF(item.initialUrl);
                out.writeShort(StateFormat.VERSION);
                // Writes one length-prefixed block per RenderMode in declaration order, so
                // reordering the enum changes the format. A missing or empty state writes length
                // 0.
                for (final RenderMode type : RenderMode.values()) {
                    byte[] data = null;
                    if (item.state != null) {
                        data = item.state.getState(type);
                    }
                    if (data != null) {
                        out.writeInt(data.length);
                        out.write(data);
                    } else {
                        out.writeInt(0);
                    }
                }
                // A boolean says whether the engine id, query and terms follow.
                if (item.hasSearchEngine()) {
                    out.writeBoolean(true);
                    out.writeInt(item.engineId);
                    out.writeUTF(item.searchQuery);
                    out.writeUTF(item.searchTerms);
                } else {
                    out.writeBoolean(false);
                }
            }
        }
    }
}

/*
 * Reads a saved tab list from a versioned record and adds each tab that keeps at least one entry
 * to the saved session from UiUtils. readFrom, inherited from VersionedReader, checks the version
 * and then calls readBody. Each tab carries four flags, of which only the last is used, then
 * either a nested URL list read by UrlListReader or a single URL string. URLs starting with
 * "opera:" or "odp:" are dropped, and the tab's current index is lowered for each dropped URL at
 * or before the active one.
 */
package unnamed;

import com.opera.android.browser.BrowserFragment;

import java.io.IOException;
import java.util.LinkedList;

public final class BookmarkReader extends VersionedReader {
  private BookmarkReader() {
    super((byte) 0);
  }

  /**
   * The byte argument is ignored; it only reaches the private constructor.
   */
  public BookmarkReader(byte b) {
    this();
  }

  /**
   * A short of 0 means a 2-byte length follows, any other value a 4-byte length; that many bytes
   * are then skipped.
   */
  private static void skipCount(RecordReader stream) throws IOException {
    int count;
    short version = stream.input.readShort();
    if (version == 0) {
      count = stream.input.readShort();
    } else {
      count = stream.input.readInt();
    }
    stream.skipBytes(count);
  }

  @Override protected final int getVersion() {
    return 3;
  }

  @Override protected final void readBody(RecordReader stream, int version) throws IOException {
    // The leading int is read only to move past it.
    stream.input.readInt();

    // Read as a signed short, so a stored count above 32767 comes out negative and no tab is read.
    short count = stream.input.readShort();
    for (int i = 0; i < count; ++i) {
      TabState tab = new TabState();
      tab.entries = new LinkedList<SavedEntry>();

      stream.input.readBoolean();
      stream.input.readBoolean();
      stream.input.readBoolean();
      boolean active = stream.input.readBoolean();

      UrlListReader urlList = new UrlListReader((byte) 0);
      if (stream.input.readBoolean()) {
        urlList.readFrom(stream);
        tab.currentIndex = urlList.activeIndex;
        for (int j = 0; j < urlList.urls.size(); ++j) {
          String url = (String) urlList.urls.get(j);
          if (!url.startsWith("opera:") && !url.startsWith("odp:")) {
            // Only the entry whose position equals the current index gets the title; for URLs
            // [opera:a, b, c] with active index 1, dropping opera:a lowers the index to 0, so b
            // gets it.
            String name = tab.currentIndex == tab.entries.size() && urlList.title != null ?
                urlList.title : "";
            SavedEntry entry = new SavedEntry(url, url, name, null, null);
            tab.entries.add(entry);
          } else if (j <= urlList.activeIndex && tab.currentIndex > 0) {
            --tab.currentIndex;
          }
        }
        // From version 3 the trailing block is always present; earlier versions put a boolean
        // before it that says whether it is there.
        if (version >= 3) {
          skipCount(stream);
        } else if (stream.input.readBoolean()) {
          skipCount(stream);
        }
      } else {
        String url = stream.readString();
        SavedEntry entry = new SavedEntry(url, url, "", null, null);
        tab.entries.add(entry);
      }
      if (version >= 2) {
        stream.input.readLong();
      }
      // A tab with no entries is not added, so the active index is only ever set to the position
      // of a tab that was kept.
      if (tab.entries.size() > 0) {
        tab.id = BrowserFragment.nextTabId();
        UiUtils.getSavedSession().tabs.add(tab);

        if (active) {
          UiUtils.getSavedSession().activeIndex = UiUtils.getSavedSession().tabs.size() - 1;
        }
      }
    }
  }
}

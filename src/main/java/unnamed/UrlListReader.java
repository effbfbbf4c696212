/*
 * Reads a URL list, its active index and the active entry's title from a versioned record.
 * BookmarkReader calls readFrom and then reads the public fields.
 */
package unnamed;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

final class UrlListReader extends VersionedReader {

  public int activeIndex;
  public List urls;
  public String title;

  private UrlListReader() {
    super((byte) 0);
    this.urls = new LinkedList();
  }

  UrlListReader(byte b) {
    this();
  }

  @Override protected final int getVersion() {
    return 3;
  }

  @Override protected final void readBody(RecordReader stream, int version) throws IOException {
    int count = stream.input.readInt();
    // A count of 0 leaves activeIndex at 0, urls empty and title null.
    if (count != 0) {
      this.activeIndex = stream.input.readInt();
      int titleId = stream.input.readInt();
      // From version 2 a long follows the title id, and from version 3 an int follows each URL;
      // both are read only to be skipped.
      if (version >= 2) {
        stream.input.readLong();
      }

      for (int i = 0; i < count; ++i) {
        String url = stream.readString();
        this.urls.add(url);

        if (version >= 3) {
          stream.input.readInt();
        }

        // The title is looked up only when titleId is nonzero and i reaches activeIndex, so an
        // active index outside the list leaves title null.
        if (this.activeIndex == i && titleId != 0) {
          this.title = UiUtils.getTitle(titleId, -1);
        }
      }
    }
  }
}

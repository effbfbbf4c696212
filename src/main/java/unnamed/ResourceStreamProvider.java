/*
 * Opens the BOOKMARKS store's record with the label "all" as a stream; it throws IOException when
 * the database or the record is missing.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public final class ResourceStreamProvider implements StreamProvider {
  private final RmsStore store = new RmsStore(StoreId.BOOKMARKS);

  @Override public final InputStream openStream(Context context) throws IOException {
    return store.openStream(context, "all");
  }
}

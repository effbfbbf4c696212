package unnamed;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Imports the tabs that an earlier version saved in its record store into the saved session.
 */
final class TabsPage implements PageHandler {
    @Override
    public final int execute(Context context, PageRequest request) {
        try {
            InputStream in = new RmsStore(StoreId.STATE).openStream(context, "tabs");
            try {
                new BookmarkReader((byte) 0).readFrom(new RecordReader(new DataInputStream(in)));
            } finally {
                in.close();
            }
            return PageResult.SUCCESS;
        } catch (IOException e) {
            return PageResult.DONE;
        }
    }
}

package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the data a page is built from.
 */
public interface StreamProvider {
    InputStream openStream(Context context) throws IOException;
}

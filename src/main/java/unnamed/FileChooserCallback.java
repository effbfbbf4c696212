package unnamed;

import android.net.Uri;

/**
 * Asked by a page for a file to upload; gets the chosen file, or null when the choice was
 * cancelled.
 */
public interface FileChooserCallback {
    void onFileChosen(Uri uri);
}

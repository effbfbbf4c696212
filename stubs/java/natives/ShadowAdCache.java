// Stand-in for the native engine's image cache (libmini.so) behind the native of unnamed.AdCache:
// a Robolectric shadow that implements that native, and nothing else: it fetches an ad's image
// into the file the app names, on the engine's network thread.
package natives;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@Implements(className = "unnamed.AdCache")
public class ShadowAdCache {
    private static final int TIMEOUT_MS = 30000;

    /** Queues the download of an http(s) image to path; false when it cannot be fetched. */
    @Implementation
    protected static boolean a(String key, String imageUrl, String path) {
        if (imageUrl == null || path == null || !(imageUrl.startsWith("http://") || imageUrl.startsWith("https://"))) {
            return false;
        }
        Network.run(() -> fetch(imageUrl, new File(path)));
        return true;
    }

    private static void fetch(String imageUrl, File file) {
        File temp = new File(file.getPath() + ".part");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            try {
                if (conn.getResponseCode() != 200) {
                    return;
                }
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            } finally {
                conn.disconnect();
            }
            temp.renameTo(file);
        } catch (IOException e) {
            temp.delete();
        }
    }
}

/*
 * Saves each download as a JSON record in the private "downloads" preferences, keyed by the file
 * path, so a later save for the same file replaces its record.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps a record of each download (file, type, sizes, state) in preferences, keyed by its file.
 */
final class DownloadStore {
    private final SharedPreferences preferences;

    DownloadStore(Context context) {
        this.preferences = context.getSharedPreferences("downloads", Context.MODE_PRIVATE);
    }

    final void save(Download download) {
        try {
            JSONObject record = new JSONObject();
            record.put("file", download.file.getPath());
            record.put("mime_type", download.mimeType);
            record.put("bytes_done", download.bytesDone);
            record.put("total_bytes", download.totalBytes);
            record.put("state", download.getState());
            record.put("paused", download.paused);
            // apply writes to disk asynchronously. The stored value is the JSON text holding the
            // path, MIME type, byte counts, state and paused flag.
            this.preferences.edit().putString(download.file.getPath(), record.toString()).apply();
        } catch (JSONException e) {
            // A JSON failure is only logged, and nothing is written for that download.
            UiUtils.logError("DownloadStore", e.getMessage());
        }
    }
}

package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * Loads the string overrides for the current language, lines of "name=text" in
 * files/strings/LANGUAGE.txt, into StringResources (ResourcesWrapper serves them in place of the
 * built-in texts). Having no file is fine. Success sets startup bit 131072; a file that cannot
 * be read ends in StringResources.finishLoading, which the startup screens show as a failure.
 */
final class StringLoadTask extends AsyncTask<Context, Void, Boolean> {
    private StringLoadTask() {
    }

    StringLoadTask(byte unused) {
        this();
    }

    @Override
    protected Boolean doInBackground(Context... contexts) {
        Context context = contexts[0];
        File file = new File(new File(context.getFilesDir(), "strings"),
                Locale.getDefault().getLanguage() + ".txt");
        if (!file.exists()) {
            return true;
        }
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    int separator = line.indexOf('=');
                    if (separator <= 0) {
                        continue;
                    }
                    int id = resources.getIdentifier(line.substring(0, separator).trim(), "string", packageName);
                    if (id != 0) {
                        synchronized (StringResources.resourceStrings) {
                            StringResources.resourceStrings.put(id, line.substring(separator + 1));
                        }
                    }
                }
            } finally {
                reader.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean loaded) {
        if (loaded) {
            Scheduler.signal(131072);
        } else {
            StringResources.finishLoading();
        }
    }
}

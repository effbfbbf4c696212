package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the open tabs to appstate.bin and restores them at the next start. It also records the
 * phase of the run (SessionPhase) in its preferences, so that a start after a crash can tell,
 * and a saved state whose loading failed twice is dropped.
 */
final class SessionRestorer {
    static final String STATE_FILE = "appstate.bin";
    /** A save waits this long after it is asked for, so that bursts of changes save once. */
    private static final long SAVE_DELAY_MS = 2000;

    Context context;
    TabManager tabManager;
    String startPageUrl;
    SharedPreferences preferences;
    /** The phase the previous run ended in, and the one before it. */
    int phase;
    int previousPhase;
    final Handler handler = new Handler();
    SaveRunnable pendingSave;
    AsyncTask<byte[], Void, Void> saveTask;

    static boolean isCleanExit(int phase) {
        return phase == SessionPhase.NONE || phase == SessionPhase.NOT_RUNNING;
    }

    static boolean isLoadingPhase(int phase) {
        return phase == SessionPhase.LOADING;
    }

    final int readValue(String key) {
        return preferences.getInt(key, SessionPhase.NONE);
    }

    final void writeValue(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    final void setPhase(int newPhase) {
        writeValue("phase", newPhase);
    }

    /** Whether the saved state may be used: false once it was found broken or dropped. */
    final void setStateValid(boolean valid) {
        preferences.edit().putBoolean("state_valid", valid).commit();
    }

    /** A saved state counts as corrupt when it was marked invalid or cannot hold a header. */
    final boolean isStateCorrupt() {
        File file = context.getFileStreamPath(STATE_FILE);
        if (!file.exists()) {
            return false;
        }
        return !preferences.getBoolean("state_valid", true) || file.length() < 4;
    }

    /**
     * Restores the tabs: from appstate.bin when fromFile is set, and the tabs an earlier
     * installation left (UiUtils.getSavedSession) when importTabs is set. A file that cannot be
     * read is marked invalid and leaves the tabs as they are.
     */
    final void restore(boolean fromFile, boolean importTabs) {
        setPhase(SessionPhase.LOADING);
        if (fromFile) {
            try {
                DataInputStream in = new DataInputStream(new BufferedInputStream(context.openFileInput(STATE_FILE)));
                try {
                    TabStateStore store = new TabStateStore();
                    store.readFrom(in);
                    tabManager.restoreState(store);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                UiUtils.logWarning("SessionRestore", "Could not read the saved tabs: " + e.getMessage());
                setStateValid(false);
            }
        }
        if (importTabs) {
            TabStateStore imported = UiUtils.getSavedSession();
            if (!imported.tabs.isEmpty()) {
                tabManager.restoreState(imported);
            }
            Dimens.markImported(ImportType.TABS);
        }
    }

    /** Saves the tabs a moment from now, unless a save is already waiting. */
    final void scheduleSave() {
        if (pendingSave == null && tabManager != null) {
            pendingSave = new SaveRunnable(this);
            handler.postDelayed(pendingSave, SAVE_DELAY_MS);
        }
    }

    /** Writes the tabs now: they are taken on this thread and written to the file in the background. */
    final void saveNow() {
        if (tabManager == null) {
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            DataOutputStream out = new DataOutputStream(bytes);
            tabManager.saveState().writeTo(out);
            out.flush();
        } catch (IOException e) {
            UiUtils.logWarning("SessionRestore", "Could not save the tabs: " + e.getMessage());
            return;
        }
        saveTask = new SaveTask(this);
        // Handed on as a byte[][], the task's own parameter array (a lone byte[] would be wrapped
        // in an Object[] by the varargs call).
        TaskRunner2.execute(saveTask, new byte[][] { bytes.toByteArray() });
    }

    /** Writes a saved state to a new file and then puts it in place of appstate.bin. */
    private static final class SaveTask extends AsyncTask<byte[], Void, Void> {
        final SessionRestorer restorer;
        final Context context;
        boolean written;

        SaveTask(SessionRestorer restorer) {
            this.restorer = restorer;
            this.context = restorer.context;
        }

        @Override
        protected Void doInBackground(byte[]... data) {
            File target = context.getFileStreamPath(STATE_FILE);
            File temp = new File(target.getPath() + ".tmp");
            try {
                BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(temp));
                try {
                    out.write(data[0]);
                } finally {
                    out.close();
                }
                if (!temp.renameTo(target)) {
                    throw new IOException("Cannot replace " + target);
                }
                written = true;
            } catch (IOException e) {
                UiUtils.logWarning("SessionRestore", "Could not write the tabs: " + e.getMessage());
                temp.delete();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            restorer.saveTask = null;
            if (written) {
                restorer.setStateValid(true);
            }
        }
    }
}

package unnamed;

import android.content.Context;
import android.os.FileObserver;

import java.io.File;

/**
 * Watches the sync folder of the app's files: when its files are deleted (the user cleared the
 * data), the stored sync credentials go too.
 */
final class SyncFileObserver extends FileObserver {
    final SyncManager syncManager;

    SyncFileObserver(SyncManager syncManager, Context context) {
        super(syncDir(context).getPath(), DELETE | DELETE_SELF);
        this.syncManager = syncManager;
    }

    private static File syncDir(Context context) {
        File dir = new File(context.getFilesDir(), "sync");
        dir.mkdirs();
        return dir;
    }

    @Override
    public void onEvent(int event, String path) {
        syncManager.clearCredentials();
    }
}

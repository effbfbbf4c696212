/*
 * Watches the app's files directory for created files; creating a file named ".syncpush" sends
 * empty message 0 to the owner's handler, which moves the work off the observer thread.
 */
package unnamed;

import android.content.Context;
import android.os.FileObserver;

public final class SyncPushObserver extends FileObserver {

    @Override
    public final void onEvent(int event, String path) {
        if (event == FileObserver.CREATE && path.equals(".syncpush")) {
            owner.handler.sendEmptyMessage(0);
        }
    }

    final SyncManager owner;

    public SyncPushObserver(SyncManager sm, Context context) {
        super(context.getFilesDir().getAbsolutePath(), FileObserver.CREATE);
        owner = sm;
    }
}

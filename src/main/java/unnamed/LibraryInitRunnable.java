/*
 * Runnable that BrowserStartup schedules under 32768. It passes the path of a private app
 * directory from owner.context.getDir, which Android creates if it is missing, to
 * Mini.initLibrary. On success it records VersionInfo.current() with the version service and
 * schedules 16384; otherwise it schedules 65536.
 */
package unnamed;

import com.opera.android.net.VersionInfo;
import com.opera.android.op.Mini;

import java.io.File;

final class LibraryInitRunnable implements Runnable {
    final BrowserStartup owner;

    LibraryInitRunnable(BrowserStartup owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final File dataDir = owner.context.getDir("opera", 0);

        if (Mini.initLibrary(dataDir.getPath())) {
            AppServices.getVersionService().setVersion(VersionInfo.current());
            Scheduler.schedule(16384);
        } else {
            Scheduler.schedule(65536);
        }
    }
}

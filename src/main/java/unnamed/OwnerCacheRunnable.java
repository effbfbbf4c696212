/*
 * Startup step that sets the native library path, attaches the bookmark model and the speed-dial
 * store to the owner's context, then marks flag 32768 done with Scheduler.
 */
package unnamed;

import android.content.Context;

final class OwnerCacheRunnable implements Runnable {
    final StartupBase owner;

    private OwnerCacheRunnable(StartupBase startup) {
        owner = startup;
    }

    OwnerCacheRunnable(StartupBase startup, byte ignored) {
        this(startup);
    }

    @Override
    public final void run() {
        AppContext.setLibraryPath(NativeLibLoader.getInstance().getMainLibFile().getAbsolutePath());
        BookmarksModel bookmarkModel = AppServices.getBookmarksModel();
        Context context = owner.context;
        AppContext appContext = AppContext.instance;
        bookmarkModel.onAttach(context);
        AppServices.getSpeedDialStore().onAttach(owner.context);
        // Marked last, so the flag is set only after both attach calls have returned.
        Scheduler.markDone(32768);
    }
}

// Stand-in for Chromium's base LibraryLoader (not served by any registry): the members the app
// calls, under the shrunk names it calls them by.
package org.chromium.base.library_loader;

import android.content.Context;

import unnamed.LibraryInitException;

/**
 * Tracks the app's native library: loaded by the app itself (System.load), then marked loaded
 * here, and checked before it is initialized on the main thread.
 */
public final class LibraryLoader {
    private static final LibraryLoader instance = new LibraryLoader();
    private volatile boolean loaded;

    private LibraryLoader() {
    }

    public static LibraryLoader a() {
        return instance;
    }

    /** Marks the library loaded for the app's context. */
    public final void a(Context context) throws LibraryInitException {
        loaded = true;
    }

    /** Initializes the loaded library; fails if it was never loaded. */
    public final void b() throws LibraryInitException {
        if (!loaded) throw new LibraryInitException("Native library is not loaded");
    }
}

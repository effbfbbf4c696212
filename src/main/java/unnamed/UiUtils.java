package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.opera.android.mini.R;

import java.io.File;
import java.io.IOException;

/**
 * Helpers the UI shares: resource ids, views, dialogs, logging and the native library setup.
 */
public final class UiUtils {

    /**
     * Points the loader at the app's library folders and gets the main library in place: found
     * installed, or extracted from the APK and, where it comes as an .lzma asset, decompressed.
     * Bit 8 tells that it is in place to load; 65536 that it could not be had.
     */
    public static void initNativeLibrary(Context context, NativeLibLoader loader) {
        ApplicationInfo info = context.getApplicationInfo();
        loader.sourceDir = info.nativeLibraryDir == null ? null : new File(info.nativeLibraryDir);
        loader.targetDir = context.getDir("lib", Context.MODE_PRIVATE);
        if (loader.getMainLibFile().exists()) {
            onLibraryExtracted();
            return;
        }
        loader.extracting.set(true);
        try {
            loader.extractApk(info.sourceDir);
        } catch (IOException e) {
            onLibraryExtractionFailed();
            return;
        } finally {
            loader.extracting.set(false);
        }
        if (loader.isLzmaCompressed()) {
            new LzmaDecompressTask(new ContextHolder(context), loader.libPath,
                    loader.getMainLibFile(), new DecompressCallback()).execute();
        } else {
            onLibraryExtracted();
        }
    }

    public static void onLibraryExtracted() {
        Scheduler.schedule(8);
    }

    public static void onLibraryExtractionFailed() {
        Scheduler.schedule(65536);
    }
}

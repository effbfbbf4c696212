/*
 * Finds the engine's storage directory and passes record writes and checks to native code, keyed
 * by each store's numeric code.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class StoragePaths {
  static String getStorageDir(Context context) {
    // Uses dataDir/opera/etc when it is a directory; otherwise returns filesDir + "/ds", whether
    // or not that exists.
    File ds = new File(new File(context.getApplicationInfo().dataDir, "opera"), "etc");
    if (ds.isDirectory()) {
      return ds.getAbsolutePath();
    } else {
      File cacheDir = context.getFilesDir();
      return cacheDir.getAbsolutePath() + "/ds";
    }
  }

  private static native void a(int storeId, String record, byte[] data);
  public static void putRecord(StoreId storeId, String record, byte[] data) {
    // Native code gets the enum's numeric code, not its ordinal or name.
    a(storeId.code, record, data);
  }

  private static native boolean a(int storeId, String record);
  public static boolean hasRecord(StoreId storeId, String record) {
    return a(storeId.code, record);
  }

  /**
   * The file behind a name in the engine's storage (after "file://mopstorage:"); tabs:
   * ScrollableView.savePage, Router.
   */
  public static String toFilePath(String name) {
    // The name is appended after a slash: "p1" becomes "<storage dir>/p1".
    return getStorageDir(AppServices.getContext()) + "/" + name;
  }
}

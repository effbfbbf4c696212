// Stand-in for the native engine's record store (libmini.so) behind the natives of
// unnamed.StoragePaths: a Robolectric shadow that implements those natives, and nothing else,
// keeping each record as a file under "store/<store id>/" in the engine's data folder.
package natives;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.StoragePaths;

@Implements(StoragePaths.class)
public class ShadowStoragePaths {

    /** The file of a record; null before the engine has a data folder. */
    private static File recordFile(int storeId, String record) {
        File dir = Engine.dataDir();
        if (dir == null || record == null) {
            return null;
        }
        try {
            return new File(new File(new File(dir, "store"), Integer.toString(storeId)), URLEncoder.encode(record, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores a record; null data removes it. */
    @Implementation
    protected static void a(int storeId, String record, byte[] data) {
        File file = recordFile(storeId, record);
        if (file == null) {
            return;
        }
        if (data == null) {
            file.delete();
            return;
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            file.delete();
        }
    }

    @Implementation
    protected static boolean a(int storeId, String record) {
        File file = recordFile(storeId, record);
        return file != null && file.isFile();
    }
}

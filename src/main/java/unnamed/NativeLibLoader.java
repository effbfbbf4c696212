/*
 * Finds the app's native libraries in two directories, sourceDir and targetDir, and copies library
 * entries out of the APK zip. extractApk walks every zip entry and copies each entry under lib/
 * into targetDir, unless a file of the same name already exists in sourceDir. It also records
 * whether the main library is stored plain or LZMA-compressed. Lookups prefer sourceDir and fall
 * back to targetDir, except that an LZMA main library is looked up only in targetDir.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class NativeLibLoader {
    /**
     * One shared instance; callers set sourceDir and targetDir before extracting or loading.
     */
    private static NativeLibLoader instance = new NativeLibLoader();
    /**
     * When true, extractEntry copies nothing.
     */
    public boolean cancelled;
    public final AtomicBoolean extracting = new AtomicBoolean();
    public int libType;
    public String libPath;
    public File sourceDir;
    public File targetDir;

    public static NativeLibLoader getInstance() {
        return instance;
    }

    private void extractEntry(ZipInputStream zipInputStream, ZipEntry zipEntry) throws IOException {
        if (!this.cancelled) {
            // Only the last path component is kept, so the file lands directly in targetDir under
            // its bare name.
            String name = new File(zipEntry.getName()).getName();
            File file = new File(this.sourceDir, name);
            File file2 = new File(this.targetDir, name);
            // A copy already in sourceDir takes precedence: any copy in targetDir is deleted and
            // nothing is written.
            if (file.exists()) {
                file2.delete();
                return;
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            try {
                byte[] bArr = new byte[16384];
                while (true) {
                    // ZipInputStream reads stop at the end of the current entry, not the whole
                    // archive.
                    int read = zipInputStream.read(bArr);
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(bArr, 0, read);
                }
            } finally {
                fileOutputStream.close();
            }
            // The second argument, true, limits each permission to the owner.
            file2.setReadable(true, true);
            file2.setWritable(true, true);
            file2.setExecutable(true, true);
        }
    }

    public static String getMainLibName() {
        return "libmini.so";
    }

    public static void loadLibrary(String str) {
        NativeLibLoader instance = getInstance();
        // System.mapLibraryName turns a base name into the platform file name, such as
        // lib<name>.so on Android.
        File file = new File(instance.sourceDir, System.mapLibraryName(str));
        if (file.exists()) {
            System.load(file.getAbsolutePath());
        } else {
            System.load(new File(instance.targetDir, System.mapLibraryName(str)).getAbsolutePath());
        }
    }

    public static String getOmLibName() {
        return "libom.so";
    }

    public static String stripLibPrefix(String str) {
        // Drops the first seven characters of the given path.
        return str.substring(7);
    }

    public final File getLibFile(String str) {
        File file = new File(this.sourceDir, str);
        return !file.exists() ? new File(this.targetDir, str) : file;
    }

    public final void extractApk(String str) throws IOException {
        String str2 = null;
        // The whole APK is read sequentially as a zip stream.
        ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(str)));
        try {
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                }
                String name = nextEntry.getName();
                // Any entry whose path contains the main library name counts, so a plain and an
                // .lzma copy together are rejected as duplicates.
                if (name.contains(getMainLibName())) {
                    if (str2 != null) {
                        throw new RuntimeException("Malformed APK, multiple main libraries.");
                    }
                    str2 = name;
                }
                // Every lib/ entry is copied, including the main library entry itself.
                if (name.startsWith("lib/")) {
                    extractEntry(zipInputStream, nextEntry);
                }
            }
        } finally {
            zipInputStream.close();
        }
        // Checked only after the stream is closed, so the archive is released even when the APK is
        // rejected.
        if (str2 == null) {
            throw new RuntimeException("Malformed APK, missing main library.");
        } else if (str2.endsWith(".lzma")) {
            this.libType = LibraryFormat.LZMA;
            // libPath is set only in the LZMA case: the entry path minus its first seven
            // characters.
            this.libPath = stripLibPrefix(str2);
        } else {
            this.libType = LibraryFormat.PLAIN;
        }
    }

    public final boolean isLzmaCompressed() {
        return this.libType == LibraryFormat.LZMA;
    }

    public final File getMainLibFile() {
        // An LZMA main library is looked up only in targetDir; a plain one may come from either
        // directory.
        return isLzmaCompressed() ? new File(this.targetDir, getMainLibName()) : getLibFile(getMainLibName());
    }
}

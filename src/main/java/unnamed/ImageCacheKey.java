/*
 * Identifies a cached image by kind, path and three dimensions, plus the file modification time
 * captured at construction. equals delegates to matches, so a key stops equalling others once its
 * file changes on disk.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;

public class ImageCacheKey implements CacheKey {

    private final int depth;
    private final int height;
    private final int kind;
    private final long lastModified;
    private final File file;
    private final String path;
    private final int width;

    public ImageCacheKey(int kind, String path, int width, int height, int depth) {
        this.kind = kind;
        this.path = path;
        // A null or empty path has no file and a snapshot time of 0. File.lastModified also yields
        // 0 for a missing file.
        if (TextUtils.isEmpty(path)) {
            this.file = null;
            this.lastModified = 0;
        } else {
            this.file = new File(path);
            this.lastModified = this.file.lastModified();
        }
        this.width = width;
        this.height = height;
        this.depth = depth;
    }

    public static String getPath(ImageCacheKey key) {
        return key.path;
    }

    public static int getKind(ImageCacheKey key) {
        return key.kind;
    }

    public static int getWidth(ImageCacheKey key) {
        return key.width;
    }

    public static int getHeight(ImageCacheKey key) {
        return key.height;
    }

    public static int getDepth(ImageCacheKey key) {
        return key.depth;
    }

    // Also fails when the backing file was modified after this key was created.
    public final boolean matches(int kind, String path, int width, int height, int depth) {
        // Paths are compared null-safely, and the file time is read from disk again on every call.
        return this.kind == kind && (this.path == null && path == null || this.path != null && this.path.equals(path)) && this.width == width && this.height == height && this.depth == depth && (this.file != null ? this.file.lastModified() : 0) == this.lastModified;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this) {
            return true;
        }
        if ((o == null) || (!(o instanceof ImageCacheKey))) {
            return false;
        }
        // Compares the other key's fields with this key's. The file time checked is this key's
        // own, not the other's.
        ImageCacheKey other = ImageCacheKey.class.cast(o);
        return matches(getKind(other), getPath(other), getWidth(other), getHeight(other), getDepth(other));
    }

    @Override
    public int hashCode()
    {
        // kind enters the hash only when path is null. Both halves of the snapshot time are mixed
        // in, then width, height and depth, with each step multiplied by 31.
        int i = 0x1F * (this.path == null ? this.kind : this.path.hashCode()) + (int)this.lastModified;
        i = 0x1F * i + (int)(this.lastModified >> 32);
        i = 0x1F * i + this.width;
        i = 0x1F * i + this.height;
        return 0x1F * i + this.depth;
    }
}

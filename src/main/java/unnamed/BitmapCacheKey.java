/*
 * Value key for memory-cached bitmaps; two keys match only when the path and both flags are equal.
 */
package unnamed;

class BitmapCacheKey implements CacheKey {

    private final String path;
    private final boolean scaled;
    private final boolean rounded;

    public BitmapCacheKey(String path, boolean scale, boolean roundedCorners) {
        this.path = path;
        this.scaled = scale;
        this.rounded = roundedCorners;
    }

    public boolean equals(Object obj) {
        boolean equals;
        if (obj == this) {
            equals = true;
        } else if (obj != null && (obj instanceof BitmapCacheKey)) {
            BitmapCacheKey cacheKey = (BitmapCacheKey) BitmapCacheKey.class.cast(obj);
            equals = this.path.equals(cacheKey.path) && this.scaled == cacheKey.scaled && this.rounded == cacheKey.rounded;
        } else {
            equals = false;
        }
        return equals;
    }

    public int hashCode() {
        // Flags shift the path hash, e.g. scaled and rounded adds 4, neither adds 2; scaled-only
        // and rounded-only both add 3 and are told apart by equals.
        return (this.rounded ? 3 : 2) + (this.path.hashCode() + (this.scaled ? 1 : 0));
    }
}

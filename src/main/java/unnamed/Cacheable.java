package unnamed;

/**
 * An entry of a size-bounded memory cache.
 */
public interface Cacheable {
    /**
     * The entry's size in bytes, counted against the cache's limit.
     */
    int getSize();

    /**
     * Whether the cache may recycle the entry's bitmap when it drops the entry.
     */
    boolean isRecyclable();
}

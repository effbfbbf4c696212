package unnamed;

/**
 * A key of a memory cache entry; implementations define equals and hashCode.
 */
public interface CacheKey {
}

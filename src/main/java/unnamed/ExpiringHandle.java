/*
 * Pairs a string key with a numeric resource id. Release hands the id to
 * DiscoverManager.releaseHandle and then zeroes it, so a second release passes 0.
 */
package unnamed;

public class ExpiringHandle {
    public final String key;
    long resourceId;

    private ExpiringHandle(final String cacheKey, final long nativeId) {
        key = cacheKey;
        resourceId = nativeId;
    }

    @ClassRetained
    static ExpiringHandle create(final String key, final long id) {
        return new ExpiringHandle(key, id);
    }

    public final void release() {
        DiscoverManager.releaseHandle(resourceId);
        resourceId = 0L;
    }
}

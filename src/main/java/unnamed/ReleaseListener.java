/*
 * Callback told the key of a resource that has been released.
 */
package unnamed;

public abstract interface ReleaseListener {
    public abstract void onReleased(ImageCacheKey key);
}

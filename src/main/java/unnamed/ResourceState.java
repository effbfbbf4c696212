package unnamed;

/**
 * Int states of a BitmapResource.
 */
public final class ResourceState {
    public static final int PENDING = 0;
    public static final int RELEASED = 1;

    private ResourceState() {
    }
}

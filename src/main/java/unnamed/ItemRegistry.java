package unnamed;

/**
 * A registry the downloads screens create along with their views; they read nothing from it.
 */
public final class ItemRegistry {
}

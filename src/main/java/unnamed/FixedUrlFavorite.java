package unnamed;

/**
 * A speed dial entry whose URL cannot be edited, only its title.
 */
public interface FixedUrlFavorite {
}

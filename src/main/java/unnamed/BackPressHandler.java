package unnamed;

/**
 * Told of a back key press; returns true when it consumed it.
 */
public interface BackPressHandler {
    boolean onBackPressed();
}

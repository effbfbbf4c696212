package unnamed;

/**
 * Told when the fresh thumbnail a FadeTask waited for is there (or could not be had).
 */
public interface FadeListener {
    void onFadeReady();
}

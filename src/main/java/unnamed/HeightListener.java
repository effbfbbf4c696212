package unnamed;

/**
 * Told whether the discover feed has filled its height with cards.
 */
public interface HeightListener {
    void onFilled(boolean filled);
}

package unnamed;

/**
 * A running movement whose speed a following animation can pick up.
 */
public interface FlingAnimation {
    boolean isFinished();

    float getCurrVelocity();
}

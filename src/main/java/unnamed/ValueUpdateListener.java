package unnamed;

/**
 * Told on every frame of a value animation (AnimatorFactory), after the new value is computed.
 */
public interface ValueUpdateListener {
    void onAnimationUpdate(AnimatorFactory animator);
}

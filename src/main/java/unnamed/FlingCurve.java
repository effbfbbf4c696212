/*
 * Models one axis of a fling as a quadratic curve. computeDistance gives v·d·(1 − a·d/2), and the
 * factories choose d and a from a velocity, a target distance or a duration. getPositionAt maps
 * elapsed time onto the curve and clamps the result to [minPosition, maxPosition].
 */
package unnamed;

public final class FlingCurve {
    public final int duration;
    public final float distance;
    private final float deceleration;
    private final int minPosition;
    private final int maxPosition;

    public FlingCurve(float distance, int minPosition, int maxPosition) {
        this(90, distance, 0.0F, minPosition, maxPosition);
    }

    public FlingCurve(int duration, float distance, float deceleration, int minPosition, int maxPosition) {
        this.duration = duration;
        this.distance = distance;
        this.deceleration = deceleration;
        this.minPosition = minPosition;
        this.maxPosition = maxPosition;
    }

    public static int getFlingDistance(int velocity) {
        // Velocity 1000 gives a factor of 0.6, and 0.6 × 300 × (1 − 0.5) = 90. The projected
        // distance is therefore 150 times the factor.
        return computeDistance(300, toFrictionFactor(velocity), 0.0033333334F);
    }

    private static int computeDistance(int duration, float distance, float deceleration) {
        return (int)(distance * duration * (1.0F - (deceleration * duration / 2.0F)));
    }

    public static FlingCurve createWithDistance(int distance, float deceleration, int minPosition, int maxPosition) {
        // The duration is chosen so the curve ends exactly at distance, and the distance field
        // receives the factor. For example, distance 90 with factor 0.6 gives d = 300, and 0.6 ×
        // 300 / 2 = 90. If distance and factor have opposite signs, d is negative.
        int duration = (int) (2.0F * distance / deceleration);
        return new FlingCurve(duration, deceleration, 1.0F / duration, minPosition, maxPosition);
    }

    public static FlingCurve createDefault(int velocity, int minPosition, int maxPosition) {
        return createWithDuration(600, velocity, minPosition, maxPosition);
    }

    public static FlingCurve createWithVelocity(int distance, int velocity, int minPosition, int maxPosition) {
        return createWithDistance(distance, toFrictionFactor(velocity), minPosition, maxPosition);
    }

    public static FlingCurve createWithDuration(int duration, int velocity, int minPosition, int maxPosition) {
        float frictionFactor = toFrictionFactor(velocity);
        int d2 = duration / 2;
        return new FlingCurve(d2, frictionFactor, 1.0F / d2, minPosition, maxPosition);
    }

    private static float toFrictionFactor(int velocity) {
        return (0.6F * velocity) / 1000.0F;
    }

    public final int getDuration() {
        // Returns the clamped position reached at the end time, 2 × duration.
        return getPositionAt(2 * this.duration);
    }

    public final int getPositionAt(int time) {
        // t runs from −1 at time 0 to 0 at time 2 × duration. Take duration 300, factor 0.6 and
        // deceleration 1/300: at time 300 the curve evaluates at 225 and yields 84.
        float t = ((float) time / this.duration - 2.0F) / 2.0F;
        int position = computeDistance((int)((1.0F - t * t) * this.duration), this.distance, this.deceleration);
        return Math.max(this.minPosition, Math.min(this.maxPosition, position));
    }
}

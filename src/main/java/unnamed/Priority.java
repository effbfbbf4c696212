package unnamed;

/**
 * How pressing a memory warning is, from the mildest to the most urgent.
 */
public enum Priority {
    NICE_TO_HAVE,
    IMPORTANT,
    CRITICAL;

    public final boolean isAtLeast(Priority other) {
        return compareTo(other) >= 0;
    }

    public final boolean includes(Priority other) {
        return isAtLeast(other);
    }

    /**
     * Maps an onTrimMemory level: 80 (complete) and above is CRITICAL, 40 (background) and 15
     * (running critical) and above IMPORTANT, the rest NICE_TO_HAVE.
     */
    public static Priority forTrimLevel(int level) {
        if (level >= 80) {
            return CRITICAL;
        }
        if (level >= 40 || level == 15) {
            return IMPORTANT;
        }
        return NICE_TO_HAVE;
    }
}

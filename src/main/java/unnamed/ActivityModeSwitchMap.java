/*
 * Table indexed by ActivityMode value minus one, giving case 1 for PRIMARY and case 2 for
 * SECONDARY; an unset slot stays 0.
 */
package unnamed;

/** Maps ActivityMode constants to switch case numbers. */
final class ActivityModeSwitchMap {
    static final int[] ordinals = new int[ActivityMode.values().length];

    static {
        try {
            ordinals[ActivityMode.PRIMARY - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ActivityMode.SECONDARY - 1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}

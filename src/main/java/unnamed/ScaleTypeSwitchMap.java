/*
 * Maps each 1-based AnimationConfig corner constant to the case number 1 to 4 used by the switch
 * in ScaleAnimations. Each assignment sits in its own try, so a missing constant leaves only its
 * own slot at 0.
 */
package unnamed;

final class ScaleTypeSwitchMap {
    static final int[] switchMap = new int[AnimationConfig.values().length];

    static {
        try {
            switchMap[AnimationConfig.TOP_LEFT - 1] = 1;
        } catch (NoSuchFieldError e) {
            ;
        }

        try {
            switchMap[AnimationConfig.TOP_RIGHT - 1] = 2;
        } catch (NoSuchFieldError e) {
            ;
        }

        try {
            switchMap[AnimationConfig.BOTTOM_LEFT - 1] = 3;
        } catch (NoSuchFieldError e) {
            ;
        }

        try {
            switchMap[AnimationConfig.BOTTOM_RIGHT - 1] = 4;
        } catch (NoSuchFieldError e) {
            ;
        }

    }
}

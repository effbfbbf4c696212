/*
 * Holds two lookup tables indexed by a constant's value minus one. buttonStates maps STOP, RELOAD
 * and DEFAULT to cases 1 to 3, and buttonModes maps CLEAR, HOME and BACK to cases 1 to 3. Any slot
 * without an entry keeps 0, which lands in the default branch of OmniBarUpdater's switches.
 */
package unnamed;

/** Maps ButtonState and ButtonMode constants to switch case numbers. */
public final class OmniBarSwitchMaps {
    public static final int[] buttonStates = new int[ButtonState.values().length];
    static final int[] buttonModes;

    static {
        try {
            buttonStates[ButtonState.STOP - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            buttonStates[ButtonState.RELOAD - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            buttonStates[ButtonState.DEFAULT - 1] = 3;
        } catch (NoSuchFieldError e) {}
        buttonModes = new int[ButtonMode.values().length];
        try {
            buttonModes[ButtonMode.CLEAR - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            buttonModes[ButtonMode.HOME - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            buttonModes[ButtonMode.BACK - 1] = 3;
        } catch (NoSuchFieldError e) {}
    }
}

package unnamed;

/**
 * Maps each MenuState (minus one) to the case of OperaMenu.refreshMenuItems: 1 full, 2 minimal,
 * 3 limited.
 */
public final class ActionSwitchMap {
    public static final int[] menuStateCases = new int[3];

    static {
        menuStateCases[MenuState.STANDARD - 1] = 1;
        menuStateCases[MenuState.MINIMAL - 1] = 2;
        menuStateCases[MenuState.LIMITED - 1] = 3;
    }

    private ActionSwitchMap() {
    }
}

package unnamed;

/**
 * Maps each OmniMode (minus one) to the layout case of OmniLayout: 1 editing (done button, left
 * side as set), 2 bar alone, 3 menu and close buttons, 4 close button, 5 left side and close
 * button, 6 close button on compact layouts only.
 */
public final class OmniLayoutModeMap {
    public static final int[] caseForMode = new int[OmniMode.values().length];

    static {
        caseForMode[OmniMode.EDITING - 1] = 1;
        caseForMode[OmniMode.INITIAL - 1] = 2;
        caseForMode[OmniMode.INACTIVE - 1] = 2;
        caseForMode[OmniMode.HIDDEN - 1] = 2;
        caseForMode[OmniMode.MINIMAL - 1] = 2;
        caseForMode[OmniMode.NIGHT - 1] = 3;
        caseForMode[OmniMode.CLOSABLE - 1] = 4;
        caseForMode[OmniMode.NIGHT_COMPACT - 1] = 4;
        caseForMode[OmniMode.SIDE_PANEL - 1] = 5;
        caseForMode[OmniMode.DEFAULT - 1] = 6;
        caseForMode[OmniMode.NORMAL - 1] = 6;
    }

    private OmniLayoutModeMap() {
    }
}

/*
 * Int constants for toolbar state, starting at 1; ALL_STATES lists both.
 */
package unnamed;

public final class ToolbarState {
    public static final int SHOWN = 1;
    public static final int HIDDEN = 2;
    private static final int[] ALL_STATES = new int[]{SHOWN, HIDDEN};

    protected ToolbarState() {
    }
}

/*
 * Maps ActionMode constants to case numbers for LoadRequest.canLoadIn, indexed by the constant
 * minus one; unfilled slots stay 0 and reach its default case.
 */
package unnamed;

final class LoadRequestSwitchMap {
    static final int[] actionMode = new int[ActionMode.values().length];

    static {
        try {
            actionMode[ActionMode.CURRENT_TAB - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            actionMode[ActionMode.NEW_TAB - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            actionMode[ActionMode.REUSE_FRESH_TAB - 1] = 3;
        } catch (NoSuchFieldError e) {}
    }
}

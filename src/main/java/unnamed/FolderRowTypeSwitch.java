package unnamed;

// Lookup table from FolderRowType values to switch cases
final class FolderRowTypeSwitch {
    /**
     * Slots left at 0 match no case.
     */
    static final int[] CASES = new int[FolderRowType.values().length];

    static {
        // Each entry is guarded separately, so one missing constant leaves only its own slot at 0.
        try {
            CASES[FolderRowType.FOLDER - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CASES[FolderRowType.NEW_FOLDER - 1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}

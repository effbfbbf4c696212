package unnamed;

/**
 * Modes of the omni layout: which side buttons show around the omni bar. The idle modes follow the
 * bar style (NORMAL, MINIMAL, NIGHT, NIGHT_COMPACT); EDITING is the address being typed; HIDDEN
 * shows the bar alone. Constants start at 1 (OmniLayoutModeMap is indexed by mode - 1).
 */
public final class OmniMode {
    public static final int INITIAL = 1;
    public static final int INACTIVE = 2;
    public static final int EDITING = 3;
    public static final int DEFAULT = 4;
    public static final int SIDE_PANEL = 5;
    public static final int CLOSABLE = 6;
    public static final int HIDDEN = 7;
    public static final int NORMAL = 8;
    public static final int MINIMAL = 9;
    public static final int NIGHT = 10;
    public static final int NIGHT_COMPACT = 11;
    private static final int[] ALL = {INITIAL, INACTIVE, EDITING, DEFAULT, SIDE_PANEL, CLOSABLE,
            HIDDEN, NORMAL, MINIMAL, NIGHT, NIGHT_COMPACT};

    private OmniMode() {
    }

    public static int[] values() {
        return ALL.clone();
    }
}

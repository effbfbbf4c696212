package unnamed;

/**
 * Which main menu is built: the full one, the minimal one, or the limited one. Constants start at
 * 1 (0 means none built yet). A menu may keep an instance for its own state.
 */
public final class MenuState {
    public static final int STANDARD = 1;
    public static final int MINIMAL = 2;
    public static final int LIMITED = 3;
}

package unnamed;

/**
 * Navigation asked for from the bars and the main menu, posted on the EventBus: the start page,
 * home, or leaving the browser. type tells them apart.
 */
public final class MenuAction2 {
    public static final MenuAction2 START_PAGE = new MenuAction2(1);
    public static final MenuAction2 HOME = new MenuAction2(2);
    /** The menu's Exit: the activity asks to confirm (MiniFragment) before it ends. */
    public static final MenuAction2 EXIT = new MenuAction2(0);

    public final int type;

    private MenuAction2(int type) {
        this.type = type;
    }
}

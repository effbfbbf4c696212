package unnamed;

/**
 * What the omnibar's mode (menu) button shows: clear the text, go home, open the menu (BACK, the
 * drop-down arrow) or, while loading, nothing (STOP: the loading icon shows instead).
 */
public final class ButtonMode {
    public static final int CLEAR = 1;
    public static final int HOME = 2;
    public static final int BACK = 3;
    public static final int STOP = 4;
    private static final int[] ALL = {CLEAR, HOME, BACK, STOP};

    private ButtonMode() {
    }

    public static int[] values() {
        return ALL.clone();
    }
}

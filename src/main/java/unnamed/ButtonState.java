package unnamed;

/**
 * What the omnibar's action button does: stop loading, reload, or its default (clear the text).
 */
public final class ButtonState {
    public static final int STOP = 1;
    public static final int RELOAD = 2;
    public static final int DEFAULT = 3;
    private static final int[] ALL = {STOP, RELOAD, DEFAULT};

    private ButtonState() {
    }

    public static int[] values() {
        return ALL.clone();
    }
}

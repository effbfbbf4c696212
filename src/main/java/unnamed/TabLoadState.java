package unnamed;

/**
 * Whether a tab is busy (loading or playing): NONE or LOADING.
 */
public final class TabLoadState {
    public static final int NONE = 0;
    public static final int LOADING = 1;

    private TabLoadState() {
    }
}

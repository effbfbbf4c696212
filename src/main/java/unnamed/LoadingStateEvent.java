package unnamed;

/**
 * Posted when a tab starts or stops loading.
 */
public final class LoadingStateEvent {
    public final Tab tab;
    public final boolean loading;

    public LoadingStateEvent(Tab tab, boolean loading) {
        this.tab = tab;
        this.loading = loading;
    }
}

package unnamed;

/** Visibility manager for the toolbar. */
public final class ToolbarVisibilityManager {
    /** The enabled state of the toolbars. */
    boolean enabled = true;

    /** Singleton instance of the visibility manager. */
    private static final ToolbarVisibilityManager instance = new ToolbarVisibilityManager();

    private ToolbarVisibilityManager() {
    }

    public static void onStart() {
        // Each call registers a fresh handler for the single instance.
        EventBus.register(new ToolbarManagerEventHandler(instance, (byte) 0));
    }

    /** Shows the toolbars if the tab has a web view. */
    static void showIfLoaded(Tab tab) {
        if (tab.getWebView() != null) {
            setEnabled(true);
        }
    }

    /**
     * Enables the toolbars and posts the new visibility state.
     *
     * @param animated Flag passed along with the visibility state.
     */
    public static void setEnabled(boolean animated) {
        // enabled is set before posting, so subscribers calling isEnabled see the new state.
        instance.enabled = true;
        EventBus.post(new VisibilityState(true, animated));
    }

    static void onEvent() {
        if (instance.enabled) {
            setEnabled(false);
        } else {
            disable();
        }
    }

    /**
     * Whether the toolbars are enabled.
     */
    public static boolean isEnabled() {
        return instance.enabled;
    }

    /** Disables the toolbars and posts the new visibility state. */
    static void disable() {
        instance.enabled = false;
        // Disabling always posts animated as false.
        EventBus.post(new VisibilityState(false, false));
    }
}

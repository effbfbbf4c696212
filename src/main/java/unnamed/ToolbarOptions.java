package unnamed;

/**
 * Options of a ToolbarFragment's bar: enabled shows the back button.
 */
public final class ToolbarOptions {
    public boolean enabled;
}

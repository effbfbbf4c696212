package unnamed;

/**
 * Asks for a switch from the current tab to another one, so the switch can be animated.
 */
public final class TabSwitchRequest {
    public final Tab from;
    public final Tab to;

    public TabSwitchRequest(Tab from, Tab to) {
        this.from = from;
        this.to = to;
    }
}

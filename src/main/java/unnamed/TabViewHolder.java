package unnamed;

/** Toolbar listener holding a tab view controller. */
public class TabViewHolder implements ToolbarListener {
    /** Held tab view controller. */
    public TabViewController controller;
}

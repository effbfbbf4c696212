/*
 * Names one tab; BrowserEventHandler2.onTabClose closes that tab.
 */
package unnamed;

public class TabRef {
    public final Tab tab;

    public TabRef(Tab tab) {
        this.tab = tab;
    }
}

/*
 * Bus event with text and two flags; CategoryEventHandler redraws the grid only when refresh is
 * true.
 */
package unnamed;

public class RefreshEvent {
    public final String text;
    public final boolean force;
    public final boolean refresh;

    RefreshEvent(String text, boolean force, boolean refresh) {
        this.text = text;
        this.force = force;
        this.refresh = refresh;
    }
}

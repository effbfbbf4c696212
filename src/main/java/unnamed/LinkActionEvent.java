/*
 * Event posted when a terms link is clicked, carrying that link's action code.
 */
package unnamed;

public class LinkActionEvent {
    public final int action;

    public LinkActionEvent(int actionValue) {
        action = actionValue;
    }
}

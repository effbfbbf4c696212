/*
 * Carries an int sync state; SyncEventListener forces a refresh on state 1.
 */
package unnamed;

public class SyncStateEvent {
    public final int state;

    public SyncStateEvent(int state) {
        this.state = state;
    }
}

/*
 * Bus message telling the refresh spinner whether loading is on or off.
 */
package unnamed;

public class LoadingEvent {
    public final boolean enabled;

    public LoadingEvent(boolean enabled) {
        this.enabled = enabled;
    }
}

/*
 * Posted when a download session finishes, carrying its TabViewController.
 */
package unnamed;

public class SettingsEvent {
    public final TabViewController source;

    public SettingsEvent(TabViewController source) {
        this.source = source;
    }
}

/*
 * Immutable holder of a single enabled flag.
 */
package unnamed;

public class ToggleState {

    public final boolean enabled;

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }

}

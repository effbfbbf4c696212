/*
 * Holds one immutable boolean, fixed at construction.
 */
package unnamed;

public final class BooleanHolder {
    public final boolean enabled;

    public BooleanHolder(boolean value) {
        enabled = value;
    }
}

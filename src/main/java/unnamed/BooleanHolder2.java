/*
 * Immutable holder for one boolean flag, fixed when it is constructed.
 */
package unnamed;

public class BooleanHolder2 {
    public final boolean enabled;

    public BooleanHolder2(boolean paramBoolean) {
        enabled = paramBoolean;
    }
}

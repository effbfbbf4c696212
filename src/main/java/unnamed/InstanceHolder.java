/*
 * Holds one static mutable reference, null until something assigns it.
 */
package unnamed;

public final class InstanceHolder {
    public static InstanceHolder instance;
}

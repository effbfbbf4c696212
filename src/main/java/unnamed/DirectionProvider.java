/*
 * Reports whether something lays out right to left.
 */
package unnamed;

public abstract interface DirectionProvider {
    public abstract boolean isRtl();
}

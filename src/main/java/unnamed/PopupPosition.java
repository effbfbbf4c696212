/*
 * Placement chosen for an anchored popup, which also selects the matching decoration, or none for
 * NONE.
 */
package unnamed;

public enum PopupPosition {
    NONE,
    ABOVE,
    BELOW;
}

package unnamed;

/**
 * How the omnibar marks the connection of the current page.
 */
public enum SecurityLevel {
    NONE,
    SECURE
}

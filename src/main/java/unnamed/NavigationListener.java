package unnamed;

/**
 * Listener a tab hands on to its controller for the navigations the controller makes.
 */
public interface NavigationListener {
}

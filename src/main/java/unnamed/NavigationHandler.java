package unnamed;

/**
 * Handed to the browser fragment when the activity starts: the fragment's way to its activity,
 * through the delegate.
 */
public final class NavigationHandler {
    final NavigationDelegate delegate;

    NavigationHandler(NavigationDelegate delegate) {
        this.delegate = delegate;
    }
}

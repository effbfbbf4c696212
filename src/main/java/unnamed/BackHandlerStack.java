package unnamed;

import java.util.LinkedList;

/**
 * The back handlers attached to the activity, the last attached on top.
 */
final class BackHandlerStack {
    final LinkedList<BackHandler> handlers = new LinkedList<BackHandler>();

    /** The handler attached last, or null. */
    final BackHandler top() {
        return handlers.isEmpty() ? null : handlers.peek();
    }
}

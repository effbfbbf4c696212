package unnamed;

import java.util.List;

/**
 * Tasks waiting for the bookmark store; the list is made on the first task.
 */
final class RunnableList {
    List runnables;
}

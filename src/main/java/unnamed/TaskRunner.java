package unnamed;

/**
 * A task the native engine runs on the browser's side.
 */
public abstract class TaskRunner implements Runnable {
}

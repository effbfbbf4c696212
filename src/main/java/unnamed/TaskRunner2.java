package unnamed;

import android.os.AsyncTask;

/**
 * Runs AsyncTasks on the shared thread pool, so they run side by side with the other tasks.
 */
public final class TaskRunner2 {
    private TaskRunner2() {
    }

    @SuppressWarnings("unchecked")
    public static void execute(AsyncTask task, Object... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}

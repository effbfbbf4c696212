package unnamed;

/**
 * Told whether a request to the native side succeeded.
 */
public abstract class ResultCallback {
    public abstract void onResult(boolean succeeded);
}

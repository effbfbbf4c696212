package unnamed;

/**
 * Told when a BaseFragment is done.
 */
public interface FragmentCallback {
    void onFinished();
}

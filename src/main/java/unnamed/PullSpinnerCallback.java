package unnamed;

/**
 * Told by a page how the user pulls it down past its top (pull to refresh).
 */
public interface PullSpinnerCallback {
    void onPull();

    void onRelease();

    void onCancel();
}

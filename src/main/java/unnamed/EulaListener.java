package unnamed;

/**
 * Called when the EulaFragment continue button is clicked; the object from that fragment's getActivity()
 * must implement it.
 */
public interface EulaListener {
    public void onEulaAccepted();
}

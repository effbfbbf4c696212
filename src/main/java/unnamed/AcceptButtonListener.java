package unnamed;

/**
 * Called when the HtmlTextFragment accept button is clicked; the object from that fragment's getActivity()
 * must implement it.
 */
public interface AcceptButtonListener {
    public void onAccept();
}

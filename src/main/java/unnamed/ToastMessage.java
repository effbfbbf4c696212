package unnamed;

/**
 * A short message shown as a toast when its item is picked.
 */
public final class ToastMessage {
    public final String text;

    public ToastMessage(String text) {
        this.text = text;
    }
}

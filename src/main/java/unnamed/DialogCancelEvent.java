package unnamed;

/**
 * Asks for the dialogs of a provider to be taken down, queued ones included.
 */
public final class DialogCancelEvent {
    public final DialogProvider provider;

    public DialogCancelEvent(DialogProvider provider) {
        this.provider = provider;
    }
}

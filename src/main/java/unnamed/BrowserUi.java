package unnamed;

/**
 * Hooks of the browser's UI that the page engine calls.
 */
public final class BrowserUi {

    /** The engine's setup page was asked for: the browser opens its settings instead. */
    public final void onSetupPage() {
        EventBus.post(new ServerSetupEvent());
    }

    /**
     * The engine opened a text field. The keyboard is shown by the field itself; this posts the
     * request so the bars can make room.
     */
    public final void showSoftInputBar(String label, String text, boolean show, boolean animate) {
        EventBus.post(new SoftInputEvent(show));
    }
}

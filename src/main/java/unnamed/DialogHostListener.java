package unnamed;

/**
 * The host (the browser activity) that a fragment attaches to while it is shown, so that the
 * back and menu keys go to the fragment attached last.
 */
public interface DialogHostListener {
    void attach(BackHandler handler);

    void detach(BackHandler handler);
}

package unnamed;

/**
 * Callbacks for web view navigation, dismissal and display.
 */
public interface WebViewListener {
    void onNavigate(final String url, final boolean isAd, final boolean async);

    void onDismiss();

    void onShow();
}

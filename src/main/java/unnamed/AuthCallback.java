package unnamed;

/**
 * Gives the page engine the user name and password asked for by a site, or null for both when
 * the user declined.
 */
final class AuthCallback {
    final ScrollableView view;

    AuthCallback(ScrollableView view) {
        this.view = view;
    }

    final void onAuth(String user, String password) {
        view.c(user, password);
    }

    final void onCancel() {
        view.c((String) null, (String) null);
    }
}

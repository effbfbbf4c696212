/*
 * A PageRequest that holds the activity and declares no methods of its own.
 */
package unnamed;

final class SessionListener implements PageRequest {
    final BrowserActivity activity;

    SessionListener(BrowserActivity activity) {
        this.activity = activity;
    }

}

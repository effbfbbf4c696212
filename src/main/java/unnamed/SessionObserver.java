/*
 * A PageRequest that holds the activity and declares no methods of its own.
 */
package unnamed;

final class SessionObserver implements PageRequest {
    final BrowserActivity activity;

    SessionObserver(BrowserActivity activity) {
        this.activity = activity;
    }

}

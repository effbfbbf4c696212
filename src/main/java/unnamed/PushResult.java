/*
 * Immutable event that PushContentCallback posts: succeeded is the request outcome, and isNew is
 * true when push_content_succeeded read 0 before that result.
 */
package unnamed;

public class PushResult {
    public final boolean succeeded;
    public final boolean isNew;

    public PushResult(boolean succeeded, boolean isNew) {
        this.succeeded = succeeded;
        this.isNew = isNew;
    }
}

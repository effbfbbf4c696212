package unnamed;

/**
 * An ASSIST intent reached the browser; foreground tells whether the activity was in front.
 */
public final class AssistEvent {
    public final boolean foreground;

    public AssistEvent(boolean foreground) {
        this.foreground = foreground;
    }
}

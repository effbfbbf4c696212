package unnamed;

/**
 * Posted once per activity when its startup work is done; intentHandled tells whether the
 * activity was started to open something from an intent.
 */
public final class StartupEvent {
    public final boolean intentHandled;

    public StartupEvent(boolean intentHandled) {
        this.intentHandled = intentHandled;
    }
}

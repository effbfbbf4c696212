package unnamed;

/**
 * Posted once the browser activity has finished its startup: tabs restored, bars wired.
 */
public final class StartupCompletedEvent {
}

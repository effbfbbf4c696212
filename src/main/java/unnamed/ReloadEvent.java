package unnamed;

/**
 * Bus event asking for the current page to be reloaded.
 */
public final class ReloadEvent {
}

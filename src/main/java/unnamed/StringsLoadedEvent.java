package unnamed;

/**
 * Posted by StringResources.finishLoading when loading the app's strings did not succeed; the
 * startup screens then offer a retry.
 */
public final class StringsLoadedEvent {
}

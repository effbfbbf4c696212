package unnamed;

/**
 * Receives the discover channel configuration from the services.
 */
public abstract class ContentListener {
    public abstract void onConfigReceived(int channelVersion, String siteId, String partnerId,
            int offset, int interval, int capacity);
}

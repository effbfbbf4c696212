package unnamed;

/**
 * Whether the device has a network connection, as SettingsManager.getNetworkType reports it.
 */
public enum NetworkType {
    DISCONNECTED,
    CONNECTED
}

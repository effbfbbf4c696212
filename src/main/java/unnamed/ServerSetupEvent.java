package unnamed;

/**
 * Asks the activity to open the server setup page ("server:setup").
 */
public final class ServerSetupEvent {
}

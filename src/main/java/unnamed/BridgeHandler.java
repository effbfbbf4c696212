package unnamed;

/**
 * Receiver the native engine calls back through NativeBridge2 (BridgeHandler); the engine looks its methods
 * up by name, and this build registers none.
 */
public interface BridgeHandler {
}

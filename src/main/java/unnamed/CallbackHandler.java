package unnamed;

/**
 * Takes the client configuration the native engine hands over: its version, the protocols the
 * browser handles and the settings.
 */
public abstract class CallbackHandler {
    public abstract void dispatch(int version, String[] prot, String[] settings);
}

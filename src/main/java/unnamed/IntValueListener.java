package unnamed;

/**
 * The default onValue does nothing; subclasses override only what they need.
 */
public abstract class IntValueListener {
    public void onValue(Dialog2 animator, int value) {
    }
}

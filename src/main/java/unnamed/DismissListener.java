package unnamed;

/**
 * Told when a popup menu went away without a choice.
 */
public interface DismissListener {
    void onDismiss();
}

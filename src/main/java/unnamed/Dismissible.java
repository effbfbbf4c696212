package unnamed;

/**
 * A popup that can be asked to go away.
 */
public interface Dismissible {
    void onDismissRequested();
}

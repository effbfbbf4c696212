/*
 * Receives the id of a chosen action together with the target it applies to.
 */
package unnamed;

public interface ActionListener {
    void onAction(int actionId, ActionTarget target);
}

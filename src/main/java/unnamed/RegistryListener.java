/*
 * Change hook that SearchEngineRegistry calls when a listener is added and on each
 * notifyListeners.
 */
package unnamed;

public interface RegistryListener {

    void onChanged();
}

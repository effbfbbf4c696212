/*
 * Empty event; CategoryEventHandler clears and reloads the category grid when it receives one.
 */
package unnamed;

public class CacheClearedEvent {
    CacheClearedEvent() {
    }
}

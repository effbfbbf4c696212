/*
 * Kinds of queued launch event; each also keys the tracker's pending map.
 */
package unnamed;

enum LaunchType {
    Launch,
    DeepLinkLaunch
}

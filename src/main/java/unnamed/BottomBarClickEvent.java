package unnamed;

/**
 * Posted for every click on the bottom navigation bar, before its action.
 */
public final class BottomBarClickEvent {
}

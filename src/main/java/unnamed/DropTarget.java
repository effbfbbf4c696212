package unnamed;

/**
 * A place in the browser's drag area that takes dropped items.
 */
public interface DropTarget {
}

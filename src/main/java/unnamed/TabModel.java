package unnamed;

/**
 * The tab model that the ComponentFactory makes; nothing reads it yet.
 */
public final class TabModel {
}

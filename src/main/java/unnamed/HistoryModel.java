package unnamed;

/**
 * The history model that the ComponentFactory makes; nothing reads it yet.
 */
public final class HistoryModel {
}

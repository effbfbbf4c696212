package unnamed;

/**
 * The history model that ComponentFactory.createHistoryModel makes: it has no members, and nothing calls createHistoryModel.
 */
public final class HistoryModel {
}

package unnamed;

/**
 * Something a toolbar controller reports to about its toolbar (an OffsetListener is told the
 * offsets).
 */
public interface ToolbarListener {
}

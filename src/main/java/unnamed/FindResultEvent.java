package unnamed;

/**
 * Posted by the page engine with the result of a find in page: the active match (1-based) and the number of matches.
 */
public final class FindResultEvent {
    public final int matchIndex;
    public final int matchCount;

    public FindResultEvent(int matchIndex, int matchCount) {
        this.matchIndex = matchIndex;
        this.matchCount = matchCount;
    }
}

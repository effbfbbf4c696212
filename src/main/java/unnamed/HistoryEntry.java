package unnamed;

/**
 * A page in the browsing history: its address, its title and a score that grows with each visit.
 */
public final class HistoryEntry {
    private final String url;
    private String title;
    public int score;
    long lastVisit;

    HistoryEntry(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    void visit(String newTitle, long time) {
        if (newTitle != null && newTitle.length() > 0) {
            title = newTitle;
        }
        score++;
        lastVisit = time;
    }
}

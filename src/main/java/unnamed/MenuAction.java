package unnamed;

/**
 * A recently closed page: its title and URL.
 */
public final class MenuAction {
    final MenuController owner;
    public final String title;
    public final String url;

    public MenuAction(MenuController owner, String title, String url) {
        this.owner = owner;
        this.title = title;
        this.url = url;
    }
}

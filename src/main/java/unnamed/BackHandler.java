package unnamed;

/**
 * A screen part that takes the back and menu keys while it is attached to its host.
 */
public interface BackHandler {
    void onBackPressed();

    void onMenuPressed();
}

package unnamed;

/**
 * Told when the headset's media button is pressed.
 */
public interface MediaButtonHandler {
    void onMediaButtonPressed();
}

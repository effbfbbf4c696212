package unnamed;

/**
 * Asks for the notices dialog to be shown.
 */
public final class NoticeDialogEvent {
}

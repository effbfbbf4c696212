package unnamed;

/**
 * A style for a notification's expanded view.
 */
public abstract class NotificationStyle {
}

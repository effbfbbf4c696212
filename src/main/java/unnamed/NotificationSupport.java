package unnamed;

/**
 * The NotificationImpl that NotificationBuilder.build uses.
 */
final class NotificationSupport {
    static final NotificationImpl IMPL = new NotificationBuilder2();

    private NotificationSupport() {
    }
}

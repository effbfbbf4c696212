package unnamed;

/**
 * An event that EventBus delivers once more, through deliver, after the outermost post has
 * returned.
 */
public interface DeferredEvent {
    void deliver();
}

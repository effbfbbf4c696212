package unnamed;

/**
 * Told by the engine when it has drawn a page into a bitmap.
 */
public interface CaptureListener {
    void onCaptured(boolean success);
}

package unnamed;

/**
 * Progress (0 to 100) of the work done after an install, read by the progress ticker each second.
 */
public final class ProgressSource {
    private static volatile int progress;

    private ProgressSource() {
    }

    public static int getProgress() {
        return progress;
    }

    public static void setProgress(int value) {
        progress = value;
    }
}

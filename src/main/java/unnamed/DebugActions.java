package unnamed;

/**
 * The debug action command: it writes the memory and startup state to the log.
 */
final class DebugActions {
    private DebugActions() {
    }

    static void run() {
        Runtime runtime = Runtime.getRuntime();
        UiUtils.log("DebugActions", "memory used " + UiUtils.formatSize(runtime.totalMemory() - runtime.freeMemory())
                + " of " + UiUtils.formatSize(runtime.maxMemory()) + ", startup done " + App.isInitialized());
    }
}

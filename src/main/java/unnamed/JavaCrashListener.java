package unnamed;

/**
 * CrashHandler's entry in the crash listener registry: an uncaught Java exception goes to the
 * handler, which records it and uploads the crash data.
 */
final class JavaCrashListener implements CrashListener {
    final CrashHandler handler;

    JavaCrashListener(CrashHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onCrash(Thread thread, Throwable throwable) {
        handler.uncaughtException(thread, throwable);
    }
}

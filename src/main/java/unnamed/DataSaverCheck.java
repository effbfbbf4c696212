package unnamed;

public final class DataSaverCheck extends TaskRunner {

    private DataSaverCheck() {
    }

    public DataSaverCheck(byte b) {
        this();
    }

    @Override
    public final void run() {
        // Enables only when off, so repeated runs do not re-enable.
        if (!controller.isEnabled()) {
            controller.enable();
        }
    }
}

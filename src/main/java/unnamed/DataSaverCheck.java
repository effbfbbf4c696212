package unnamed;

public final class DataSaverCheck extends TaskRunner {

    private DataSaverCheck() {
    }

    public DataSaverCheck(byte b) {
        this();
    }

    @Override
    public final void run() {
        // Enables data saving (the compression setting) only when off, so repeated runs do not
        // re-enable.
        if (!App.getSettings().getBoolean("compression")) {
            App.getSettings().putBoolean("compression", true);
        }
    }
}

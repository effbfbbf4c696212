package unnamed;

/**
 * Posted at startup after an install or an update of the app; newInstall tells which.
 */
public final class VersionChangedEvent {
    public final boolean newInstall;

    public VersionChangedEvent(boolean newInstall) {
        this.newInstall = newInstall;
    }
}

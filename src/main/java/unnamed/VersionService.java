package unnamed;

import com.opera.android.net.VersionInfo;

/**
 * Keeps the version the native library was initialized with.
 */
public final class VersionService {
    private VersionInfo version;

    public final void setVersion(VersionInfo version) {
        this.version = version;
    }
}

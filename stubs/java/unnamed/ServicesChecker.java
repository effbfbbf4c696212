// Stands in for the check of the platform's push and account services (Google Play services)
// that sync needs. They are not present here, so the check reports them missing.
package unnamed;

import android.content.Context;

public final class ServicesChecker {
    /** The services are not installed. */
    public static final int SERVICE_MISSING = 1;

    private ServicesChecker() {
    }

    /** 0 when the services can be used, else a reason. */
    public static int checkServices(Context context) {
        return SERVICE_MISSING;
    }

    /** Would offer to install the services; there is nothing to offer here. */
    public static void showError(int status) {
    }
}

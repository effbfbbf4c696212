package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Follows the phone's call state while the browser is in front (the activity starts it on resume
 * and takes the listener back on pause), so that the app can tell whether a call is on.
 */
public final class PhoneStateMonitor {
    PhoneStateListener phoneStateListener;
    /** The last TelephonyManager.CALL_STATE_* reported. */
    public volatile int callState = TelephonyManager.CALL_STATE_IDLE;

    public final void start() {
        if (phoneStateListener != null) {
            return;
        }
        TelephonyManager telephony = AppServices.getTelephonyManager();
        if (telephony == null) {
            return;
        }
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String number) {
                callState = state;
            }
        };
        try {
            telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException e) {
            phoneStateListener = null;
        }
    }

    public final boolean isInCall() {
        return callState != TelephonyManager.CALL_STATE_IDLE;
    }
}

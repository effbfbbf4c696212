/*
 * Routes headset hook presses to one static MediaButtonHandler. register stores the handler and
 * registers this receiver with the AudioManager for media button events. unregister undoes that
 * and clears the three static fields, doing nothing if register has not run or it already ran.
 * onReceive acts only on the key-down of KEYCODE_HEADSETHOOK, so each press reaches the handler
 * once, not again on key-up.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

public class MediaButtonReceiver extends BroadcastReceiver {
    private static MediaButtonHandler handler;
    private static AudioManager audioManager;
    private static ComponentName receiverName;

    public static void register(MediaButtonHandler mediaButtonHandler, Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        receiverName = new ComponentName(context, MediaButtonReceiver.class);
        handler = mediaButtonHandler;
        audioManager.registerMediaButtonEventReceiver(receiverName);
    }

    public static void unregister() {
        if (audioManager != null) {
            audioManager.unregisterMediaButtonEventReceiver(receiverName);
            audioManager = null;
            receiverName = null;
            handler = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        KeyEvent keyEvent = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK) {
            if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (handler != null)) {
                handler.onMediaButtonPressed();
            }
        }
    }
}

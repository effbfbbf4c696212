/*
 * Worker thread that prepares a looper, stores a MainHandler2 bound to it in handler, then loops;
 * handler is null until run has got that far.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

final class LooperThread extends Thread {
    public Handler handler;

    private LooperThread() {
    }

    LooperThread(byte b) {
        this();
    }

    @Override
    public final void run() {
        Looper.prepare();
        handler = new MainHandler2((byte) 0);
        Looper.loop();
    }
}

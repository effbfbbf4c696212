/*
 * On each broadcast, sends the current connectivity status to every listener registered with the
 * network monitor, then posts the application context on the event bus; with no listeners, the
 * status is not fetched.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

final class ListenerBroadcastReceiver extends BroadcastReceiver {
  final BrowserActivity activity;

  ListenerBroadcastReceiver(BrowserActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    ConnectivityChecker hub = AppServices.getNetworkMonitor();
    if (! hub.listeners.isEmpty()) {
      Response2 evt = ConnectivityChecker.getStatus();
      // Calling the listeners from a copy keeps the loop going even if a listener adds or removes
      // listeners during its callback.
      List<ResponseListener> copy = new ArrayList<ResponseListener>(hub.listeners);
      for (ResponseListener l : copy) {
        l.onEvent(evt);
      }
    }
    EventBus.post(AppContext.getContext());
  }
}

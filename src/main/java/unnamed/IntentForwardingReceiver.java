/*
 * Rebroadcasts each intent it receives on the event bus, wrapped with its context in an
 * IntentEvent, so bus subscribers do the handling.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class IntentForwardingReceiver extends BroadcastReceiver {

  final BrowserActivity activity;

  IntentForwardingReceiver(BrowserActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    EventBus.post(new IntentEvent(context, intent));
  }
}

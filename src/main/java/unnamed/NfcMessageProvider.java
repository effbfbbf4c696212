/*
 * Supplies the NFC message to send, made of the active tab's URL as one absolute-URI record. It
 * returns null, so no message is sent, when the tab has no URL or UrlUtils.isOperaUiNotTestUrl
 * matches it.
 */
package unnamed;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;

public final class NfcMessageProvider implements NfcAdapter.CreateNdefMessageCallback {
  final TabManager fragment;

  public NfcMessageProvider(TabManager fragment) {
    this.fragment = fragment;
  }

  @Override
  public final NdefMessage createNdefMessage(NfcEvent event) {
    Tab tab = fragment.getActiveTab();
    String url = tab.getUrl();
    if (url == null || UrlUtils.isOperaUiNotTestUrl(url)) {
      return null;
    }
    NdefRecord record = new NdefRecord(NdefRecord.TNF_ABSOLUTE_URI, url.getBytes(), null, null);
    return new NdefMessage(new NdefRecord[]{record});
  }
}

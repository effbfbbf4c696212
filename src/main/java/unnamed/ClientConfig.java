/*
 * Handles a native callback through dispatch: it keeps only the protocols that some installed
 * activity can open, builds a fragment of setting values, and stores the version, protocols and
 * settings in the OBML_PLATFORM preferences. getProtocols and getSettings read those strings back,
 * and they are null until dispatch has run once. saveConfig hands a new instance to the native
 * bridge, along with the stored client.version, which defaults to 0.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class ClientConfig extends CallbackHandler{
  private ClientConfig() {}

  /**
   * Only the key "install_non_market_apps" produces a value, and other keys are skipped. The
   * result is comma-joined "key":"value" pairs with no braces; keys {install_non_market_apps, x}
   * with the setting at 1 give "install_non_market_apps":"1", and no matches give an empty string.
   */
  private static String buildSettingsJson(String[] keys) {
    List<String> list = new ArrayList<String>(keys.length);
    for (String key: keys) {
      String value = null;

      if ("install_non_market_apps".equals(key)) {
        int sdkVersion = Build.VERSION.SDK_INT;
        // Below API 17 the value is read through Settings.Secure, with 0 as the default; from API
        // 17 on it goes through SettingsCompat.
        if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR1) {
          int secureInt = Settings.Secure.getInt(AppServices.getContext().getContentResolver(),
                  Settings.Secure.INSTALL_NON_MARKET_APPS, 0);
          value = Integer.toString(secureInt);
        } else {
          int secureInt = SettingsCompat.getInt(AppServices.getContext().getContentResolver(),
                  Settings.Secure.INSTALL_NON_MARKET_APPS);
          value = Integer.toString(secureInt);
        }
      }
      if (value != null) {
        list.add("\"" + key + "\":\"" + value + "\"");
      }
    }
    return TextUtils.join(",", list);
  }

  static void saveConfig() {
    AppContext.instance.nativeBridge.a(new ClientConfig(),
        AppServices.getPreferences(PrefFile.OBML_PLATFORM).getInt("client.version", 0));
  }

  /**
   * True when at least one activity resolves the intent; a NullPointerException from the query
   * counts as not handled.
   */
  private static boolean isIntentHandled(Intent intent) {
    boolean result = false;
    Context context = AppServices.getContext();
    PackageManager pm = context.getPackageManager();
    try {
      List list = pm.queryIntentActivities(intent, 0);
      result = list.size() > 0;
    } catch(NullPointerException e) {}
    return result;

  }

  public static String getProtocols() {
    return AppServices.getPreferences(PrefFile.OBML_PLATFORM).getString("client.protocols", null);
  }

  public static String getSettings() {
    return AppServices.getPreferences(PrefFile.OBML_PLATFORM).getString("client.settings", null);
  }

  @Override public final void dispatch(int version, String[] prot, String[] settings) {
    List<String> list = new ArrayList<String>(prot.length);
    for (String protocol : prot) {
      boolean isUriStyle = protocol.indexOf(":") < 0;
      Intent intent;
      if (isUriStyle) {
        Uri uri = new Uri.Builder().scheme(protocol).authority("details").build();
        intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!isIntentHandled(intent)) {
          continue;
        }
      } else {
        Uri uri = Uri.parse(protocol);
        intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!isIntentHandled(intent)) {
          continue;
        }
      }
      // Each kept protocol is quoted, and the list is joined with commas as well.
      list.add("\"" + protocol + "\"");
    }

    String s1 = TextUtils.join(",", list);

    String s2 = buildSettingsJson(settings);

    // apply writes asynchronously, but the values can be read back from the same preferences
    // object at once.
    AppServices.getPreferences(PrefFile.OBML_PLATFORM).edit()
        .putInt("client.version", version)
        .putString("client.protocols", s1)
        .putString("client.settings", s2)
        .apply();
  }
}

/*
 * Builds a problem-report address from the app version, build and device model, asks the browser
 * to load it, then reloads the fragment's content.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.util.Iterator;

final class ReportProblemClickListener implements View.OnClickListener {
   final AbstractSettingsFragment settingsFragment;

   ReportProblemClickListener(AbstractSettingsFragment settingsFragment) {
      this.settingsFragment = settingsFragment;
   }

   @Override
   public final void onClick(View view) {
      TextUtils.StringSplitter splitter = new TextUtils.SimpleStringSplitter('.');
      String appVersion = this.settingsFragment.getAppVersion();
      splitter.setString(appVersion);
      Iterator<String> parts = splitter.iterator();
      // The first two version parts form the version, the next two the build
      String versionParam = "&v=" + Uri.encode(parts.next() + "." + parts.next());
      String buildParam = "&build=" + Uri.encode(parts.next() + "." + parts.next());
      // Uri.encode escapes spaces and other reserved characters in the model name.
      String modelParam = "&mo=" + Uri.encode(Build.MODEL);
      String url = "https://bugs.example/wizard/mobile?pl=Android" + versionParam + buildParam + modelParam;
      LoadRequest request = new LoadRequest(url, AnimationType.DEFAULT, true);
      EventBus.post(request);
      this.settingsFragment.reloadContent();
   }
}

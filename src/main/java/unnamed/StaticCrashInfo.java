/*
 * Fixed product fields (name, version, process type), built once at construction and returned as
 * the same map on every call whatever the report's age.
 */
package unnamed;

import com.opera.android.crashhandler.CrashExtrasProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Static product information.
 */
final class StaticCrashInfo
      extends CrashInfoProvider
{

   /**
    * Priority 10 puts these fields ahead of default-priority providers.
    */
   private static final int PRIORITY = 10;
   private final Map<String, String> info = new HashMap<String, String>();

   public StaticCrashInfo()
   {
      info.put("ProductName", CrashExtrasProvider.getProductId());
      info.put("Version", CrashExtrasProvider.getVersionName());
      info.put("ProcessType", "browser");
   }

   @Override
   public final int getPriority()
   {
      return PRIORITY;
   }

   @Override
   public final Map<String, String> getInfo(final int oldness)
   {
      return info;
   }
}

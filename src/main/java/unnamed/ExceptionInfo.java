/*
 * Keeps the stack trace of the last recorded throwable and reports it once as the "exception_info"
 * field; a newer record replaces one that was never read.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * Information about a caught Java exception.
 */
final class ExceptionInfo
      extends CrashInfoProvider
{

   /**
    * Priority 10 puts it, along with StaticCrashInfo, ahead of default-priority providers.
    */
   private static final int PRIORITY = 10;
   private String stackTrace = null;

   @Override
   public final int getPriority()
   {
      return PRIORITY;
   }

   @Override
   public final Map<String, String> getInfo(final int oldness)
   {
      final Map<String, String> info;
      if (stackTrace != null)
      {
         info = new HashMap<String, String>();
         info.put("exception_info", stackTrace);
      }
      else
      {
         info = null;
      }
      // Cleared after each read, so a second call returns null until the next recordException.
      stackTrace = null;
      return info;
   }

   public final void recordException(final Throwable t)
   {
      final StringWriter stringWriter = new StringWriter();
      final PrintWriter printWriter = new PrintWriter(stringWriter);
      printWriter.flush();
      t.printStackTrace(printWriter);
      stackTrace = stringWriter.toString();
   }
}

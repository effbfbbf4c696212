/*
 * Integer constants for the feeds setting; SettingsManager stores them minus one, so 0 means off
 * and 1 means on.
 */
package unnamed;

public final class FeedsMode {
   public static final int FEEDS_OFF = 1;
   public static final int FEEDS_ON = 2;
   private static final int[] VALUES = new int[]{FEEDS_OFF, FEEDS_ON};

   protected FeedsMode() {
   }
}

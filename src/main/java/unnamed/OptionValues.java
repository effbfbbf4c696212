/*
 * Two integer constants, 1 and 2, and a private array holding them; the class has no other
 * behavior.
 */
package unnamed;

public final class OptionValues {
   public static final int FIRST = 1;
   public static final int SECOND = 2;
   private static final int[] VALUES;

   static {
      int[] values = new int[]{FIRST, SECOND};
      VALUES = values;
   }

   protected OptionValues() {
   }
}

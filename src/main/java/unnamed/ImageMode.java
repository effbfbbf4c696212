/*
 * Image quality levels, each with a one-based value; SettingsManager stores the zero-based ordinal
 * instead of this value.
 */
package unnamed;

public enum ImageMode {
   NO_IMAGES(1),
   LOW(2),
   MEDIUM(3),
   HIGH(4),
   RIDICULOUS(5);

   public final int value;

   private ImageMode(int value) {
    this.value = value;
  }

   /**
    * Linear search by value: 4 gives HIGH, while 0 or 6 throws IllegalArgumentException.
    */
   public static ImageMode fromValue(int value) {
      ImageMode[] modes = values();
      int count = modes.length;

      int index;
      for(index = 0; index < count; ++index) {
         ImageMode mode = modes[index];
         if(mode.value == value) {
            return mode;
         }
      }

      throw new IllegalArgumentException("Unknown value");
   }
}

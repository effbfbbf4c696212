/*
 * Captures the three settings that affect text layout (text size, text wrap and single column
 * view), each read once from SettingsManager at construction. AbstractSettingsFragment takes one
 * snapshot in onCreate and compares it through equals with a fresh one in onResume.
 */
package unnamed;

final class SettingsSnapshot {
   private final TextSize textSize;
   private final boolean textWrap;
   private final boolean singleColumnView;

   SettingsSnapshot() {
      SettingsManager settings = App.getSettings();
      TextSize size = settings.getTextSize();
      this.textSize = size;
      boolean wrap = settings.getBoolean("text_wrap");
      this.textWrap = wrap;
      boolean singleColumn = settings.getBoolean("obml_single_column_view");
      this.singleColumnView = singleColumn;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if(other != this) {
         if(other == null || this.getClass() != other.getClass()) {
            result = false;
         } else {
            SettingsSnapshot snapshot = (SettingsSnapshot)other;
            TextSize ownSize = this.textSize;
            TextSize otherSize = snapshot.textSize;
            // The fields are compared in order, and the first difference makes the result false;
            // for example, equal sizes and wraps but different single column flags give false.
            if(ownSize.equals(otherSize)) {
               boolean ownWrap = this.textWrap;
               boolean otherWrap = snapshot.textWrap;
               if(ownWrap == otherWrap) {
                  boolean ownSingleColumn = this.singleColumnView;
                  boolean otherSingleColumn = snapshot.singleColumnView;
                  if(ownSingleColumn == otherSingleColumn) {
                     return result;
                  }
               }
            }

            result = false;
         }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // Hashes the same three fields as equals, so equal snapshots hash alike; each boolean adds 1
      // or 0 after the running hash is multiplied by 31.
      int hash = this.textSize.hashCode();
      short wrapBit;
      if(this.textWrap) {
         wrapBit = 1;
      } else {
         wrapBit = 0;
      }

      hash = hash * 31 + wrapBit;
      byte singleColumnBit;
      if(this.singleColumnView) {
         singleColumnBit = 1;
      } else {
         singleColumnBit = 0;
      }

      return hash * 31 + singleColumnBit;
   }
}

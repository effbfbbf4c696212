/*
 * Text size levels; SettingsManager stores the ordinal, with MEDIUM (1) as the default.
 */
package unnamed;

public enum TextSize {
   SMALL,
   MEDIUM,
   LARGE,
   EXTRA_LARGE
}

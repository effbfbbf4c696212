/*
 * For a positive selected count, posts a ScrollOffset of that count in the FORWARD direction when
 * built with true and BACK otherwise; a count of zero or less posts nothing.
 */
package unnamed;

public final class NightModeListener implements OnItemSelectedListener {
    private final boolean nightMode;

    public NightModeListener(boolean nightMode) {
        this.nightMode = nightMode;
    }

    @Override
    public final void onItemSelected(Object _n) {
        Integer n = (Integer) _n;
        if (n.intValue() > 0) {
            EventBus.post(new ScrollOffset(this.nightMode ? ActionType.FORWARD : ActionType.BACK, n.intValue()));
        }
    }
}

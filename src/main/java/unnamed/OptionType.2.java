/*
 * Maps an index to an option constant: 0 gives VALUE_FIRST (1), 1 gives VALUE_SECOND (2), and any
 * other index, such as -1 or 5, falls back to VALUE_FIRST.
 */
package unnamed;

public final class OptionType {
    public static int fromIndex(int index) {
        switch (index) {
            case 0:
                return VALUE_FIRST;
            case 1:
                return VALUE_SECOND;
            default:
                return VALUE_FIRST;
        }
    }

    private static final int[] VALUES = new int[] {
        1,   // VALUE_FIRST
        2    // VALUE_SECOND
    };

    public static final int VALUE_FIRST  = 1;
    public static final int VALUE_SECOND = 2;

    protected OptionType() {
    }
}

/*
 * Pairs an enabled flag with an option kind, and instances are built only through the static
 * factories.
 */
package unnamed;

public class ActionOption {
    public final boolean enabled;
    public final OptionType kind;

    private ActionOption(boolean enabled, OptionType kind) {
        this.enabled = enabled;
        this.kind = kind;
    }

    public static ActionOption createSearchEngine() {
        return ofKind(OptionType.SEARCH_ENGINE);
    }

    /**
     * With editing allowed the kind offers both the trash can and the pen; otherwise it offers
     * only the trash can.
     */
    public static ActionOption forFavorite(boolean allowEdit) {
        return ofKind(allowEdit ? OptionType.FAVORITE : OptionType.FAVORITE_NO_EDIT);
    }

    /**
     * The hidden option is disabled and carries a null kind.
     */
    public static ActionOption createHidden() {
        return new ActionOption(false, null);
    }

    private static ActionOption ofKind(OptionType type) {
        return new ActionOption(true, type);
    }
}

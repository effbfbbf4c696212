/*
 * Enumerates two toolbar buttons, each holding six resource ids: icon, label, description, tint,
 * title and menu, in the order the constructor receives them.
 */
package unnamed;

public enum ActionButton {
    TRASH_CAN(Ids.trash_can, Res.trash_can_label, Res.trash_can_description, ButtonTint.LIGHT, Res.trash_can_title, UiUtils.TRASH_CAN),
    PEN(Ids.pen, Res.pen_label, Res.pen_description, ButtonTint.DARK, Res.pen_title, UiUtils.PEN);

    public final int iconRes;
    public final int labelRes;
    public final int descriptionRes;
    public final int tintRes;
    public final int titleRes;
    public final int menuRes;

    ActionButton(int icon, int title, int description, int bgText, int dialog, int menu) {
        this.iconRes = icon;
        this.labelRes = title;
        this.descriptionRes = description;
        this.tintRes = bgText;
        this.titleRes = dialog;
        this.menuRes = menu;
    }

    /**
     * Matches only the trash can's icon id, so every other value, including an unknown id, maps to
     * PEN.
     */
    public static ActionButton fromIconRes(int iconRes) {
        return iconRes == TRASH_CAN.iconRes ? TRASH_CAN : PEN;
    }
}

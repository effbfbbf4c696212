package unnamed;

/**
 * Action bar item that only shows text, in the label view with the given id; it has no action and
 * never expands.
 */
final class LabelActionItem extends ActionItem {
    final int labelId;

    private LabelActionItem(int labelId) {
        super(ExpandableButton.create(0, null), ResourceIds.labelActionItem);
        this.labelId = labelId;
    }

    LabelActionItem(int labelId, byte marker) {
        this(labelId);
    }

    @Override
    public final void performAction() {
        // A label has nothing to do when pressed.
    }

    @Override
    public final boolean isExpanded() {
        return false;
    }

    @Override
    public final void refresh() {
    }
}

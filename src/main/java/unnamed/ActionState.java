/*
 * Lists the action-mode states, each mapped to the title resource that setState shows for it.
 */
package unnamed;

enum ActionState {
    ABORTING(Res.aborting_title),
    CLEARING(Res.clearing_title),
    DELETING(Res.deleting_title);

    public final int resourceId;

    ActionState(int popupResource) {
        this.resourceId = popupResource;
    }
}

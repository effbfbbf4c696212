/*
 * Change observer owned by a NavigationStack that reloads it on every change notification.
 */
package unnamed;

final class NavigationStackListener extends ChangeObserver {
    final NavigationStack owner;

    NavigationStackListener(NavigationStack owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged() {
        this.owner.reload();
    }
}

/*
 * Handles the reload and close ids for a ViewStubButton's content. Reload posts a LoadRequest for
 * the active tab's URL, skipped when that URL is null, and close posts a CloseMenuEvent. Any id
 * returns true, and owner must be set before use.
 */
package unnamed;

final class ItemClickHandler implements IdPredicate {
	public ViewStubButton owner;

	private ItemClickHandler() {
	}

	ItemClickHandler(byte marker) {
		this();
	}

	@Override
    public final boolean matches(int id) {
        if (id == IdRes.reloadButton) {
			String url = owner.holder.presenter.getActiveTab().getUrl();
			if(url != null) {
				EventBus.post(new LoadRequest(url, AnimationType.DEFAULT));
			}
		} else if (id == IdRes.closeButton) {
			EventBus.post(new CloseMenuEvent());
		}
        return true;
    }
}

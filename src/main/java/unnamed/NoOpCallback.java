/*
 * Shared callback whose onStep does nothing. StartPageController falls back to it.
 */
package unnamed;

final class NoOpCallback implements DiscoverCallback {
	static final NoOpCallback INSTANCE = new NoOpCallback();

	@Override
	public final void onStep() {
		// No-op.
	}

	private NoOpCallback() {
	}
}

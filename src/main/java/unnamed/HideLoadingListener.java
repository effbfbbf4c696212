package unnamed;

final class HideLoadingListener extends IntValueListener {
    final CategorySpinnerSection outer;

    HideLoadingListener(CategorySpinnerSection outer) {
        this.outer = outer;
    }

    @Override
    public final void onValue(Dialog2 unused1, int unused2) {
        this.outer.loadingView.setVisibility(8);
    }
}

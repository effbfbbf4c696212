package unnamed;

/**
 * Maps a navigation type (AnimationType or LoadType) to the case ScrollableView.loadUrl turns into
 * the engine's request code. The slot is the type minus 1; unset slots stay 0 and send code 0.
 */
final class LoadTypeMapping {
    static final int[] INDICES = new int[128];

    static {
        INDICES[AnimationType.LINK - 1] = 1;
        INDICES[AnimationType.NEW_TAB - 1] = 1;
        INDICES[AnimationType.FEED - 1] = 2;
        INDICES[AnimationType.DEFAULT - 1] = 3;
        INDICES[AnimationType.INTERNAL - 1] = 3;
        INDICES[LoadType.HISTORY - 1] = 4;
        INDICES[LoadType.RESTORE - 1] = 4;
        INDICES[AnimationType.FILE - 1] = 5;
        INDICES[AnimationType.AD_CLICK - 1] = 6;
        INDICES[LoadType.DOWNLOAD - 1] = 7;
        INDICES[AnimationType.SEARCH - 1] = 8;
        INDICES[AnimationType.EXTERNAL - 1] = 9;
        INDICES[AnimationType.EXTERNAL_LINK - 1] = 9;
        INDICES[AnimationType.SYNCED_TAB - 1] = 10;
        INDICES[AnimationType.TYPED - 1] = 11;
    }

    private LoadTypeMapping() {
    }
}

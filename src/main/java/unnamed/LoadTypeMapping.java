package unnamed;

/**
 * Maps a navigation type (AnimationType or LoadType) to the case ScrollableView.loadUrl turns into
 * the engine's request code; types it does not list give case 0, which sends code 0.
 */
final class LoadTypeMapping {
    private static final int[] INDICES = new int[128];

    static {
        INDICES[AnimationType.LINK] = 1;
        INDICES[AnimationType.NEW_TAB] = 1;
        INDICES[AnimationType.FEED] = 2;
        INDICES[AnimationType.DEFAULT] = 3;
        INDICES[AnimationType.INTERNAL] = 3;
        INDICES[LoadType.HISTORY] = 4;
        INDICES[LoadType.RESTORE] = 4;
        INDICES[AnimationType.FILE] = 5;
        INDICES[AnimationType.AD_CLICK] = 6;
        INDICES[LoadType.DOWNLOAD] = 7;
        INDICES[AnimationType.SEARCH] = 8;
        INDICES[AnimationType.EXTERNAL] = 9;
        INDICES[AnimationType.EXTERNAL_LINK] = 9;
        INDICES[AnimationType.SYNCED_TAB] = 10;
        INDICES[AnimationType.TYPED] = 11;
    }

    private LoadTypeMapping() {
    }

    static int indexFor(int type) {
        return type >= 0 && type < INDICES.length ? INDICES[type] : 0;
    }
}

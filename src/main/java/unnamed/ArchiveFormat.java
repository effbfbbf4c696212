package unnamed;

/**
 * The web archive format saved pages may be stored in.
 */
final class ArchiveFormat {
    static final String ARCHIVE_SUFFIX = ".mhtml";

    private ArchiveFormat() {
    }
}

package unnamed;

/**
 * A run of text the native engine lays out (NativeBridge2 fills it); this build reads nothing
 * from it.
 */
public final class GlyphRun {
}

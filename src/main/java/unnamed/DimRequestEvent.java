package unnamed;

/**
 * Posted to ask the start page to dim while something covers it.
 */
public final class DimRequestEvent {
}

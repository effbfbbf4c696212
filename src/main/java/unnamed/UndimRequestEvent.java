package unnamed;

/**
 * Posted when what covered the start page is gone; ends a DimRequestEvent.
 */
public final class UndimRequestEvent {
}

package unnamed;

/**
 * What a PageHandler is asked to handle; the handlers cast it to the kind they know.
 */
public interface PageRequest {
}

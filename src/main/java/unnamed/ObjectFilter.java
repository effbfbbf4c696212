package unnamed;

/**
 * Says which objects pass.
 */
public interface ObjectFilter {
    boolean accept(Object item);
}

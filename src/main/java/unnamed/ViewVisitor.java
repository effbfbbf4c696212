package unnamed;

/**
 * Called for each view that ViewUtils walks over.
 */
public interface ViewVisitor {
    void visit(Object item);
}

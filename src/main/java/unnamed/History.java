package unnamed;

/**
 * A tab's back/forward list: its entries in order and the index of the current one.
 */
public interface History {
    int size();

    NavigationEntry get(int index);

    int getCurrentIndex();
}

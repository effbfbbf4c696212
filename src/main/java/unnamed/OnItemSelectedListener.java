/*
 * Receives the tag of the item view clicked in an ActionMenuPopup.
 */
package unnamed;

public interface OnItemSelectedListener {

    void onItemSelected(Object nativeType);

}

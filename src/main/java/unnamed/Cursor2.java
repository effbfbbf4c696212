package unnamed;

/**
 * A position in the rows a DatabaseConnection query returned.
 */
interface Cursor2 {
}

/*
 * Enum of two authentication kinds, HTML_FORM and HTTP_AUTH, with no fields or behavior.
 */
package unnamed;

public enum AuthType {
    HTML_FORM,
    HTTP_AUTH
}

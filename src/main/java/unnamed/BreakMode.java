/*
 * Lists five break modes; the enum carries no data or behaviour of its own.
 */
package unnamed;

public enum BreakMode {
    BREAK_WORD, BREAK_LINE, BREAK_NEWLINE, BREAK_CHARACTER, RULE_BASED
}

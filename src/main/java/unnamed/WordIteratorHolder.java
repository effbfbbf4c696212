/*
 * Gives each thread its own word BreakIterator, because iterator instances hold state.
 */
package unnamed;

import java.text.BreakIterator;

public final class WordIteratorHolder extends ThreadLocal {
    @Override
    protected final Object initialValue() {
        return BreakIterator.getWordInstance();
    }
}

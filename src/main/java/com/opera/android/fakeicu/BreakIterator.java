/*
 * Steps through the word boundaries of a string using a java.text.BreakIterator held per thread in
 * a ThreadLocal. prev and pos bound the current segment, and advance moves prev to pos and pos to
 * the next boundary. Only BREAK_WORD mode is accepted. Every instance on one thread shares the
 * same iterator, so creating one resets any earlier instance on that thread.
 */
package com.opera.android.fakeicu;

import unnamed.BreakMode;
import unnamed.ClassRetained;
import unnamed.WordIteratorHolder;

public class BreakIterator {

    private static final ThreadLocal<java.text.BreakIterator> iterators = new WordIteratorHolder();

    private final String text;
    private int prevBoundary;
    private int currBoundary;

    private BreakIterator(String text, int mode) {
        BreakMode const_mode = BreakMode.values()[mode];
        this.text = text;
        if (const_mode != BreakMode.BREAK_WORD)
            throw new RuntimeException("BreakIterator mode " + const_mode.toString() + " not implemented!");
        iterators.get().setText(this.text);
        prevBoundary = iterators.get().first();
        currBoundary = prevBoundary;
    }

    @ClassRetained public static BreakIterator create(String text, int mode) {
        return new BreakIterator(text, mode);
    }

    @ClassRetained boolean advance() {
        prevBoundary = currBoundary;
        currBoundary = iterators.get().next();
        return currBoundary != java.text.BreakIterator.DONE;
    }

    @ClassRetained boolean isWord() {
        // A segment counts as a word when it is non-empty and starts with a letter; after DONE,
        // pos is -1, so this returns false.
        return currBoundary > prevBoundary && Character.isLetter(text.charAt(prevBoundary));
    }

    @ClassRetained int pos() {
        return currBoundary;
    }

    @ClassRetained int prev() {
        return prevBoundary;
    }
}

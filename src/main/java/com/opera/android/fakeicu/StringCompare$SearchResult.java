/*
 * Immutable result of StringCompare's case- and accent-insensitive search: the match's start index
 * and length, both measured in the original searched string.
 */
package com.opera.android.fakeicu;

import unnamed.ClassRetained;

public class StringCompare$SearchResult {
    private final int matchIndex;
    private final int matchLength;

    public StringCompare$SearchResult(int matchIndex, int matchLen) {
        this.matchIndex = matchIndex;
        this.matchLength = matchLen;
    }

    @ClassRetained public int getMatchIndex() { return matchIndex; }
    @ClassRetained public int getMatchLength() { return matchLength; }
}

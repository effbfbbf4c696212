/*
 * Exercises the app's text helpers as the engine uses them. It walks a word-break iterator
 * boundary by boundary, searches ignoring case and accents and reads the match offsets, compares
 * with a collator, and converts an IDN host name to Unicode.
 */
package com.opera.android.fakeicu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppTestRunner;
import unnamed.BreakMode;

/**
 * The text services the engine calls back into: word breaking, search that ignores case and
 * accents, collation and host names in Unicode.
 */
@RunWith(AppTestRunner.class)
public class FakeIcuTest {
    @Test
    public void wordBreakGivesTheWordsOnly() {
        // The break mode is passed as its enum ordinal, not as the enum.
        BreakIterator words = BreakIterator.create("Hello, wide world 42!", BreakMode.BREAK_WORD.ordinal());
        List<String> found = new ArrayList<String>();
        String text = "Hello, wide world 42!";
        // Each advance moves to the next boundary, and prev() and pos() then bound the segment
        // just passed. The first segment is 0..5, "Hello". Punctuation, spaces and, as the
        // expectation shows, "42" fail isWord.
        while (words.advance()) {
            if (words.isWord()) {
                found.add(text.substring(words.prev(), words.pos()));
            }
        }
        assertEquals(Arrays.asList("Hello", "wide", "world"), found);
    }

    @Test
    public void searchIgnoresCaseAndAccents() {
        StringCompare$SearchResult match =
                StringCompare.stringSearchIgnoringCaseAndAccents("CAFE", "Un café noir");
        // "Un " is three characters, so the match of "CAFE" against "café" starts at 3 and spans
        // 4.
        assertEquals(3, match.getMatchIndex());
        assertEquals(4, match.getMatchLength());
        // A search with no match gives null, not a result object.
        assertNull(StringCompare.stringSearchIgnoringCaseAndAccents("tea", "Un café noir"));
        // The collator puts "apple" before "Banana", although plain code-point order puts
        // uppercase 'B' before lowercase 'a'.
        assertTrue(StringCompare.compareStringsWithCollator("apple", "Banana") < 0);
        assertEquals("b\u00fccher.example", IDNWrapper.IDNToUnicode("xn--bcher-kva.example"));
    }
}

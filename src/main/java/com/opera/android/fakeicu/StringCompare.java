/*
 * Compares and searches strings loosely. Comparison uses the default Collator. Search ignores case
 * and accents by decomposing to NFD, stripping combining marks and lowercasing in the default
 * locale. It finds the match in the stripped text, maps its start back to the original string,
 * then extends the match to its longest span in the original.
 */
package com.opera.android.fakeicu;

import java.text.Collator;
import java.text.Normalizer;
import java.util.Locale;

import unnamed.ClassRetained;

public class StringCompare {

    private static String stripAccents(String string) {
        string = Normalizer.normalize(string, Normalizer.Form.NFD);
        return string.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }

    /**
     * Returns the length of the shortest prefix whose stripped form is longer than the index. For
     * example, "Éa" with index 1: "É" strips to length 1 and "Éa" to length 2, giving 1.
     */
    private static int toOriginalIndex(String str, int normalizedIndex) {
        for (int j = 1; j <= str.length(); ++j) {
            String prefix = stripAccents(str.substring(0, j)).toLowerCase(Locale.getDefault());
            if (prefix.length() > normalizedIndex)
                return j - 1;
        }
        return str.length();
    }

    @ClassRetained
    public static int compareStringsWithCollator(String str1, String str2) {
        return Collator.getInstance().compare(str1, str2);
    }

    @ClassRetained
    public static StringCompare$SearchResult stringSearchIgnoringCaseAndAccents(String word, String str) {
        String normalizedWord = stripAccents(word).toLowerCase(Locale.getDefault());
        String normalizedStr = stripAccents(str).toLowerCase(Locale.getDefault());
        // This offset is measured in the stripped, lowercased text and is mapped back to the
        // original below.
        int normalizedIndex = normalizedStr.indexOf(normalizedWord);
        if (normalizedIndex < 0)
            return null;
        normalizedIndex = toOriginalIndex(str, normalizedIndex);

        int matchedLen = 0;
        int maxLen = 0;
        boolean stopOnUnmatch = false;
        Collator collator = Collator.getInstance();
        int strLen = str.length();

        for (int i = 1; i <= (strLen - normalizedIndex); ++i) {
            String subString = str.substring(normalizedIndex, normalizedIndex + i);
            if (collator.equals(normalizedWord, stripAccents(subString).toLowerCase(Locale.getDefault()))) {
                stopOnUnmatch = true;
                matchedLen = i;
                maxLen = matchedLen;
            } else if (stopOnUnmatch) {
                break;
            }
        }

        return new StringCompare$SearchResult(normalizedIndex, maxLen);
    }

}

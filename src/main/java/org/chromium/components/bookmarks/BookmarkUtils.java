/*
 * Applies Unicode NFKC normalization, so full-width "Ａ" becomes "A" and the ligature "ﬁ" becomes
 * "fi".
 */
package org.chromium.components.bookmarks;

import java.text.Normalizer;

import unnamed.ClassRetained;

public class BookmarkUtils {
    @ClassRetained
    private static String normalize(String str) {
        return Normalizer.normalize(str, Normalizer.Form.NFKC);
    }
}

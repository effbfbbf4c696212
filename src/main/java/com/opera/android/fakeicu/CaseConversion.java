/*
 * Converts strings to lower or upper case using the default locale's casing rules.
 */
package com.opera.android.fakeicu;

import java.util.Locale;

import unnamed.ClassRetained;

public class CaseConversion {

    @ClassRetained
    public static String toLower(String str) {
        return str.toLowerCase(Locale.getDefault());
    }

    @ClassRetained
    public static String toUpper(String str) {
        return str.toUpperCase(Locale.getDefault());
    }

}

package com.opera.android.fakeicu;

import java.util.Locale;

import unnamed.CalledByNative;

/**
 * Both conversions follow the device's default locale, so results vary by locale.
 */
public class CaseConversion {

    @CalledByNative
    public static String toLower(String str) {
        return str.toLowerCase(Locale.getDefault());
    }

    @CalledByNative
    public static String toUpper(String str) {
        return str.toUpperCase(Locale.getDefault());
    }

}

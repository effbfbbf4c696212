/*
 * Formats epoch-millisecond timestamps as date-and-time strings in the default locale, using
 * DateFormat's default style or SHORT style (3) for both parts.
 */
package com.opera.android.fakeicu;

import java.text.DateFormat;
import java.util.Date;

import unnamed.ClassRetained;

public class TimeFormat {

    @ClassRetained
    public static String timeFormatFriendlyDateAndTime(long time) {
        return DateFormat.getDateTimeInstance().format(new Date(time));
    }

    @ClassRetained
    public static String timeFormatShortDateAndTime(long time) {
        return DateFormat.getDateTimeInstance(3, 3).format(new Date(time));
    }

}

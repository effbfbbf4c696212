/*
 * Converts an ASCII-encoded internationalized host name to Unicode with java.net.IDN.
 */
package com.opera.android.fakeicu;

import java.net.IDN;

import unnamed.ClassRetained;

public class IDNWrapper {

    @ClassRetained
    public static String IDNToUnicode(String host) {
        return IDN.toUnicode(host);
    }

}

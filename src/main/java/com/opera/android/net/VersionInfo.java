package com.opera.android.net;

import android.content.Context;
import android.content.pm.PackageManager;

import unnamed.AppServices;

/**
 * The app's version, as the network layer reports it.
 */
public final class VersionInfo {
    public final String name;
    public final int code;

    private VersionInfo(String name, int code) {
        this.name = name;
        this.code = code;
    }

    /** The installed package's version; empty if the package cannot be read. */
    public static VersionInfo current() {
        Context context = AppServices.getContext();
        try {
            android.content.pm.PackageInfo info =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new VersionInfo(info.versionName, info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return new VersionInfo("", 0);
        }
    }
}

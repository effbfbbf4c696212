/*
 * Saves the "referrer" extra of an incoming broadcast, when there is one, under the
 * "install_referrer" setting. Then it calls Scheduler.schedule with 256 whether or not a referrer
 * came.
 */
package com.opera.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.App;
import unnamed.Scheduler;
import unnamed.SettingsManager;

/**
 * Stores the install referrer sent with the install broadcast.
 */
public class InstallReferrerReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    SettingsManager optsMan = App.getSettings();
    String referrer = intent.getStringExtra("referrer");
    // A missing extra leaves any stored referrer untouched.
    if (referrer != null) {
      optsMan.putString("install_referrer", referrer);
    }

    int flags = context.getApplicationInfo().flags;
    Scheduler.schedule(256);
  }
}

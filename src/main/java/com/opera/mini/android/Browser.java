/*
 * Activity built on EulaActivity that supplies a WelcomeFragment for the license step and an
 * UpgradeFragment as the main content.
 */
package com.opera.mini.android;

import android.support.v4.app.Fragment;

import unnamed.WelcomeFragment;
import unnamed.UpgradeFragment;
import unnamed.EulaActivity;
import unnamed.EulaFragment;

public class Browser extends EulaActivity {

    @Override
    protected final EulaFragment createEulaFragment() {
        return new WelcomeFragment();
    }

    @Override
    protected final Fragment createMainFragment() {
        return new UpgradeFragment();
    }
}

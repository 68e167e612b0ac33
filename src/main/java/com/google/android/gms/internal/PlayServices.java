/*
 * Checks for an installed package by asking the package manager for its info.
 */
package com.google.android.gms.internal;

import com.brimeno.injector.lite.BaseApplication;

/** Google Play services presence. */
public final class PlayServices {

    /** Whether Google Play services is installed on the device. */
    public static boolean isInstalled() {
        try {
            BaseApplication.getContext().getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}

/*
 * Adds the mutability flag that suits the running API level to PendingIntent flags.
 */
package com.google.android.gms.internal;

import android.app.PendingIntent;
import android.os.Build;

/** PendingIntent flags. */
public final class PendingIntentFlags {

    /** The flags with the mutability flag that the SDK level wants (API 23+ immutable, 31+ mutable). */
    public static int withMutability(int flags, boolean mutable) {
        // Below API 31 nothing is added for a mutable intent, and below API 23 nothing for an
        // immutable one, since those levels lack the flag.
        if (mutable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return flags | PendingIntent.FLAG_MUTABLE;
        }
        if (!mutable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return flags | PendingIntent.FLAG_IMMUTABLE;
        }
        return flags;
    }
}

/*
 * Maps any numeric key to a bracketed placeholder built from it, e.g. 5 gives "[hidden:5]".
 */
package com.google.android.gms.internal;

/**
 * Look-up of the app's hidden strings. Their encoding is not reproduced: every key answers a
 * placeholder that is not the hidden text.
 */
public final class u43d {

    public static String ﾠ_͏(long key) {
        return "[hidden:" + key + "]";
    }
}

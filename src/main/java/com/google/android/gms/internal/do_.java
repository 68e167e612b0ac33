package com.google.android.gms.internal;

public final class do_ {
    public static String ﾠ__(long bytes) { return String.valueOf(bytes); }
}

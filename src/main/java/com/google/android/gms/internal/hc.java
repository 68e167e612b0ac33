package com.google.android.gms.internal;

import android.content.SharedPreferences;

public final class hc {
    public static String ﾠ_͏(SharedPreferences prefs) {
        return "";
    }
}

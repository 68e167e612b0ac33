package com.google.android.gms.internal;

import android.util.Log;

/** Records exceptions that were caught and handled. */
public final class u6e6u6e0u6eb {

    private static final u6e6u6e0u6eb INSTANCE = new u6e6u6e0u6eb();

    public static u6e6u6e0u6eb ﾠ_͏() {
        return INSTANCE;
    }

    /** Writes a caught exception to Logcat, with its stack, and to the app's log. */
    public void ﾠ_͏_12(Throwable e) {
        Log.e("InjectorLite", "caught", e);
        u6e5u6ebu6e4u6e4.ﾠ͏_(String.valueOf(e));
    }
}

/*
 * Keeps one shared reporter. report sends the exception with its stack to Logcat under the app's
 * tag, and only its toString to AppLog, which keeps it as an error line.
 */
package com.google.android.gms.internal;

import android.util.Log;

/** Records exceptions that were caught and handled. */
public final class ErrorReporter {

    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    /** Writes a caught exception to Logcat, with its stack, and to the app's log. */
    public void report(Throwable e) {
        Log.e("InjectorLite", "caught", e);
        AppLog.error(String.valueOf(e));
    }
}

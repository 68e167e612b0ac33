/*
 * Collects the app's log lines. Every call writes to Logcat, and all but debug lines are also
 * appended to a shared in-memory list, errors and warnings with an E: or W: prefix. After each
 * kept line the single registered listener runs on the logging thread, so a screen can redraw, and
 * readers take a copy of the list. The list grows until endSession trims it to its last 500 lines.
 */
package com.google.android.gms.internal;

import android.util.Log;

import com.brimeno.injector.lite.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/** The app's log: each line goes to Logcat, and all but debug lines are kept for the log view. */
public final class AppLog {

    private static final String TAG = "InjectorLite";
    /** Lines kept after a service ends its session. */
    private static final int KEPT_LINES = 500;
    private static final List<String> lines = new ArrayList<>();
    /** Told of each kept line; the screen that shows the log sets it while it is started. */
    private static volatile Runnable listener;

    /**
     * The add is locked against readers and trims. The listener runs outside the lock and is read
     * once into a local, so a concurrent clear cannot null it between the check and the call.
     */
    private static void keep(String line) {
        synchronized (lines) {
            lines.add(line);
        }
        Runnable current = listener;
        if (current != null) {
            current.run();
        }
    }

    /** Sets the one listener told of each kept line, or clears it with null. */
    public static void setListener(Runnable newListener) {
        listener = newListener;
    }

    /** The kept lines, oldest first. */
    public static List<String> lines() {
        synchronized (lines) {
            return new ArrayList<>(lines);
        }
    }

    /** Info. */
    public static void info(String msg) {
        Log.i(TAG, msg);
        keep(msg);
    }

    /** Error. */
    public static void error(String msg) {
        Log.e(TAG, msg);
        keep("E: " + msg);
    }

    /** Debug: Logcat only. */
    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    /** Status. */
    public static void status(String msg) {
        Log.i(TAG, msg);
        keep(msg);
    }

    /** Warning. */
    public static void warning(String msg) {
        Log.w(TAG, msg);
        keep("W: " + msg);
    }

    /** Info from a string resource with its format arguments. */
    public static void infoRes(int resId, Object... args) {
        // Needs BaseApplication.onCreate to have run, because getContext is null before it.
        info(BaseApplication.getContext().getString(resId, args));
    }

    /** Ends a session's log: keeps only its last lines. */
    public static void endSession() {
        synchronized (lines) {
            if (lines.size() > KEPT_LINES) {
                // Drops the oldest lines, e.g. 620 kept lines lose the first 120.
                lines.subList(0, lines.size() - KEPT_LINES).clear();
            }
        }
    }
}

/*
 * Gathers static helpers with no shared state: SDK level checks against Build.VERSION.SDK_INT, the
 * notification permission, lock-screen visibility, the SSL timeout and a toast that may be
 * requested from any thread.
 */
package com.google.android.gms.internal;

import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.brimeno.injector.lite.BaseApplication;

/** Device and SDK checks, notification and toast helpers. */
public final class DeviceUtils {

    /** Whether the user lets this app show notifications. */
    public static boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(BaseApplication.getContext()).areNotificationsEnabled();
    }

    /** Where notifications are supported, shows the notification's content on the lock screen too. */
    public static void setPublicVisibility(boolean supported, Notification notification) {
        if (supported) {
            // The caller decides support, because the visibility field exists only from Lollipop.
            notification.visibility = Notification.VISIBILITY_PUBLIC;
        }
    }

    /** Connect and handshake timeout of the SSL tunnel, in milliseconds. */
    public static int sslTimeoutMillis() {
        // 15 seconds; LocalTcpServer also uses it as the connect timeout to the proxy server.
        return 15000;
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isQOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** Shows a short toast, from any thread. */
    public static void showToast(Context context, String text) {
        // Posting to the main looper lets background threads call this, since a toast needs a
        // looper thread.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }
}

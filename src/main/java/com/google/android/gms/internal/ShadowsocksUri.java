/*
 * Builds one SIP002 server URI from the stored settings, in the form ProxyConfig.addServers
 * parses.
 */
package com.google.android.gms.internal;

import android.content.SharedPreferences;
import android.util.Base64;

import com.brimeno.injector.lite.BaseApplication;

import java.nio.charset.StandardCharsets;

/** The Shadowsocks config of the settings. */
public final class ShadowsocksUri {

    /** A SIP002 URI: ss://base64url(method:password)@host:port, the host decoded under its salt. */
    public static String fromSettings(SharedPreferences prefs) {
        String host = BaseApplication.decodeSalted(prefs.getString("configSalt", ""),
                prefs.getString("shadowsocks_host", ""));
        String userInfo = prefs.getString("shadowsocks_method", "aes-256-gcm") + ":"
                + prefs.getString("shadowsocks_password", "");
        // Encoded URL-safe, unpadded and unwrapped, so the base64 holds no characters the URI
        // parser splits on.
        return "ss://" + Base64.encodeToString(userInfo.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP)
                + "@" + host + ":" + prefs.getString("shadowsocks_port", "");
    }
}

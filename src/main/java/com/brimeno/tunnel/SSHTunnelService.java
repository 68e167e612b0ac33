/*
 * Handles notification commands as a short-lived started service. A reconnect intent stops the
 * VPN's current tunnel and starts ShadowsocksVpnService again. Every command, known or not, ends
 * with stopSelf for its start id.
 */
package com.brimeno.tunnel;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brimeno.shadowsocks.core.ShadowsocksVpnService;

/** Runs the VPN notification's actions. */
public class SSHTunnelService extends Service {

    public static final String ACTION_RECONNECT = "com.brimeno.injector.lite.RECONNECT";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_RECONNECT.equals(intent.getAction())) {
            // Reconnect: stop the running session (as a revoke does, without stopping the service),
            // then start the service again. Its onStartCommand re-reads the Shadowsocks config; UDP
            // forwarding and the tunnel type (read in onCreate) and the server address (read once
            // per service thread) stay as they were.
            ShadowsocksVpnService vpn = ShadowsocksVpnService.getInstance();
            if (vpn != null && ShadowsocksVpnService.running) {
                ShadowsocksVpnService.setRunning(false);
                vpn.closeTunnel();
            }
            startService(new Intent(this, ShadowsocksVpnService.class));
        }
        // stopSelf(startId) stops the service only when no later command is pending;
        // START_NOT_STICKY keeps the system from restarting it with a null intent after a kill.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; it only takes started commands.
        return null;
    }
}

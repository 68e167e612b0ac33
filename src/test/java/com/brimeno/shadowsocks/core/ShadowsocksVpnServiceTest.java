/*
 * Checks how ShadowsocksVpnService turns the app's preferences into a VPN configuration, and how
 * it starts, fails, stops and reconnects against a live ss-server. The test subscribes to the
 * default EventBus and queues each StatusChanged value, which next() takes in order. start()
 * launches the service, waits for status 2 and for the service thread to block reading the
 * interface, then returns the VpnConfig that ShadowVpnInterface captured. stop() revokes and
 * destroys the service and joins its thread; tearDown() calls it when a test left the service
 * running.
 */
package com.brimeno.shadowsocks.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.*;
import android.content.pm.PackageInfo;

import com.android.internal.net.VpnConfig;
import com.brimeno.device.ShadowVpnInterface;
import com.brimeno.injector.lite.BaseApplication;
import com.brimeno.injector.lite.event.StatusChanged;
import com.brimeno.testing.SsServer;
import com.brimeno.tunnel.SSHTunnelService;
import com.google.android.gms.internal.AppLog;
import com.google.common.net.InetAddresses;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.net.Socket;
import java.util.*;
import java.util.concurrent.*;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ShadowsocksVpnServiceTest {

    private final BlockingQueue<Integer> status = new LinkedBlockingQueue<>();
    private final String userInfo = Base64.getUrlEncoder().withoutPadding().encodeToString("aes-256-gcm:pw".getBytes());
    private SsServer ss;
    private SharedPreferences prefs;
    private ServiceController<ShadowsocksVpnService> vpn;

    /**
     * The blocking queue hands statuses posted from the service's thread to the test thread.
     */
    @Subscribe
    public void onStatus(StatusChanged event) {
        status.add(event.status);
    }

    @Before
    public void setUp() throws Exception {
        EventBus.getDefault().register(this);
        ss = new SsServer("aes-256-gcm", "pw", false);
        prefs = BaseApplication.getInstance().getPreferences();
        prefs.edit().putString("shadowsocks_host", "127.0.0.1").putString("shadowsocks_port", "" + ss.port)
                .putString("shadowsocks_password", "pw").commit();
        // Reset so a service that never establishes an interface leaves it null.
        ShadowVpnInterface.config = null;
    }

    @After
    public void tearDown() throws Exception {
        if (vpn != null) stop();
        EventBus.getDefault().unregister(this);
        ss.close();
    }

    private int next() throws InterruptedException {
        return status.poll(10, TimeUnit.SECONDS);
    }

    private void launch() {
        // Drops statuses from an earlier run, so next() sees this launch's first.
        status.clear();
        vpn = Robolectric.buildService(ShadowsocksVpnService.class, new Intent()).create().startCommand(0, 1);
    }

    private VpnConfig start() throws Exception {
        launch();
        assertEquals(2, next());
        // until its thread reads the interface
        Thread t = vpn.get().serviceThread;
        // Polls the stack up to 1000 × 10 ms until it shows readBytes, meaning the interface is
        // established and the thread is blocked on it.
        for (int i = 0; i < 1000 && !Arrays.toString(t.getStackTrace()).contains("readBytes"); i++) {
            Thread.sleep(10);
        }
        return ShadowVpnInterface.config;
    }

    private void stop() throws Exception {
        Thread t = vpn.get().serviceThread;
        vpn.get().onRevoke(); // then destroyed, as the system ends a VPN
        // Revoking updates the foreground notification text before destroy.
        assertEquals("Shadowsocks - Disconnected", shown());
        vpn.destroy();
        vpn = null;
        t.join(10000);
        assertFalse(t.isAlive());
    }

    private static String routes(VpnConfig c) {
        return c.routes.stream().map(r -> r.getDestination().toString()).collect(Collectors.joining(", "));
    }

    private static boolean routed(VpnConfig c, String ip) {
        // True when any route's prefix covers the address, including a wider route that merely
        // contains it.
        return c.routes.stream().anyMatch(r -> r.getDestination().contains(InetAddresses.forString(ip)));
    }

    private String shown() {
        return shadowOf(vpn.get()).getLastForegroundNotification().extras.getString(Notification.EXTRA_TEXT);
    }

    @Test
    public void startsFromTheSettings() throws Exception {
        VpnConfig c = start();
        // The URI is assembled from the preferences: scheme, user info, host and port.
        assertEquals("ss://" + userInfo + "@127.0.0.1:" + ss.port, ShadowsocksVpnService.shadowsocksConfig);
        assertEquals(ss.port, ShadowsocksVpnService.serverAddress.getPort());
        assertNotNull(vpn.get().tcpServer);
        // Interface address and prefix, MTU, session name, and no DNS servers when none is chosen.
        assertEquals("[172.16.0.1/24] 1500 Shadowsocks null", c.addresses + " " + c.mtu + " " + c.session + " " + c.dnsServers);
        assertEquals("0.0.0.0/5, 8.0.0.0/7, 11.0.0.0/8, 12.0.0.0/6, 16.0.0.0/4, 32.0.0.0/3, 64.0.0.0/2, "
                + "128.0.0.0/3, 160.0.0.0/5, 168.0.0.0/6, 172.0.0.0/12, 172.32.0.0/11, 172.64.0.0/10, "
                + "172.128.0.0/9, 173.0.0.0/8, 174.0.0.0/7, 176.0.0.0/4, 192.0.0.0/9, 192.128.0.0/11, "
                + "192.160.0.0/13, 192.169.0.0/16, 192.170.0.0/15, 192.172.0.0/14, 192.176.0.0/12, "
                + "192.192.0.0/10, 193.0.0.0/8, 194.0.0.0/7, 196.0.0.0/6, 200.0.0.0/5, 208.0.0.0/4", routes(c));
        assertEquals("Shadowsocks - Connected", shown());
    }

    @Test
    public void addsTheChosenDnsOutsideTheTunnel() throws Exception {
        // Type 1 gives two fixed servers, and neither may be routed into the tunnel.
        prefs.edit().putInt("dnsType", 1).commit();
        VpnConfig c = start();
        assertEquals(List.of("8.8.8.8", "8.8.4.4"), c.dnsServers);
        assertFalse(routed(c, "8.8.8.8") || routed(c, "8.8.4.4"));
        stop();
        // Type 2 with an empty first custom address uses only the second.
        prefs.edit().putInt("dnsType", 2).putString("customDns1", "").putString("customDns2", "1.1.1.1").commit();
        c = start();
        assertEquals(List.of("1.1.1.1"), c.dnsServers);
        assertFalse(routed(c, "1.1.1.1"));
    }

    @Test
    public void routesTheCustomRoutesWithoutTheDefaultRoute() throws Exception {
        prefs.edit().putBoolean("isDefaultRoute", false).putString("customRoutes", "8.8.0.0/22 2001:db8::/32")
                .putString("excludedRoutes", "8.8.1.0/24, 10.0.0.0/8").commit();
        assertEquals("8.8.0.0/24, 8.8.2.0/23, 2001:db8:0:0:0:0:0:0/32", routes(start()));
    }

    @Test
    public void filtersApps() throws Exception {
        PackageInfo torrent = new PackageInfo();
        torrent.packageName = "com.utorrent.client";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(torrent);
        // Listed apps are separated by |. The block_torrent mode puts the installed torrent client
        // after the listed apps in the disallowed list.
        prefs.edit().putBoolean("appsFilterEnabled", true).putString("proxyedApps", "com.a|com.bittorrent.client")
                .putString("configLockModes", "[\"none\",\"block_torrent\"]").commit();
        assertEquals(List.of("com.a", "com.bittorrent.client", "com.utorrent.client"), start().disallowedApplications);
        stop();
        // With appsFilterBypass false the list becomes the allowed apps, and only com.a remains.
        prefs.edit().putBoolean("appsFilterBypass", false).commit();
        assertEquals(List.of("com.a"), start().allowedApplications);
    }

    @Test
    public void startsFromAServerJson() throws Exception {
        String config = "ss://" + userInfo + "@127.0.0.1:" + ss.port;
        // Host and port are blanked, so the server comes only from the JSON under
        // overwriteServerData, whose config URI is used as given.
        prefs.edit().putString("shadowsocks_host", "").putString("shadowsocks_port", "").putInt("overwriteServerType", 10)
                .putString("overwriteServerData", "{\"type\":\"shadowsocks\",\"host\":\"127.0.0.1\",\"port\":\""
                        + ss.port + "\",\"config\":\"" + config + "\"}").commit();
        start();
        assertEquals(config, ShadowsocksVpnService.shadowsocksConfig);
    }

    @Test
    public void aBadPortEndsInShutdown() throws Exception {
        prefs.edit().putString("shadowsocks_port", "x").commit();
        launch();
        // A port that is not a number gives status 4 with no 2. The thread ends after logging a
        // line starting with Fatal error and stopping the service.
        assertEquals(4, next());
        vpn.get().serviceThread.join(10000);
        assertTrue(AppLog.lines().stream().anyMatch(l -> l.startsWith("Fatal error")));
        assertTrue(shadowOf(vpn.get()).isStoppedBySelf());
        assertFalse(ShadowsocksVpnService.running);
        assertNull(ShadowVpnInterface.config);
    }

    @Test
    public void revokeAndDestroyStopEverything() throws Exception {
        start();
        ShadowsocksVpnService service = vpn.get();
        Socket kernel = ShadowVpnInterface.kernel;
        kernel.setSoTimeout(10000);
        stop();
        assertEquals(4, next());
        // End of stream shows the service closed its end of the interface.
        assertEquals(-1, kernel.getInputStream().read());
        assertNull(service.tcpServer);
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void reconnectRestartsTheVpn() throws Exception {
        start();
        Socket first = ShadowVpnInterface.kernel;
        first.setSoTimeout(10000);
        // ACTION_RECONNECT makes SSHTunnelService start ShadowsocksVpnService again, and that
        // intent reaches the running service as its second start.
        Robolectric.buildService(SSHTunnelService.class, new Intent(SSHTunnelService.ACTION_RECONNECT)).create().startCommand(0, 1);
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ShadowsocksVpnService.class.getName(), again.getComponent().getClassName());
        vpn.withIntent(again).startCommand(0, 2);
        // The restart closes the first interface.
        assertEquals(-1, first.getInputStream().read());
        int s;
        // Skips status-4 values from tearing down the old tunnel; the next other value must be 2.
        while ((s = next()) == 4) {
        }
        assertEquals(2, s);
    }
}

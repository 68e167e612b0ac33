/*
 * Runs an Android VPN whose captured IPv4 TCP and UDP packets are rewritten so they reach local
 * proxy servers, which relay them toward a Shadowsocks server. onStartCommand picks the config and
 * starts one worker thread. On that thread runLoop resolves the server address, may start an SSL
 * tunnel, starts the local TCP, UDP and DNS servers, loads the config, then calls readPackets.
 * readPackets builds the interface with establishVpn and feeds each packet to handlePacket. One
 * shared buffer backs the IP, TCP, UDP and DNS views, so packets are handled one at a time on that
 * thread. The static running flag links the loop to onRevoke and shutdown, and shutdown runs in
 * runLoop's finally.
 */
package com.brimeno.shadowsocks.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.brimeno.injector.lite.BaseApplication;
import com.brimeno.injector.lite.R;
import com.brimeno.injector.lite.event.StatusChanged;
import com.brimeno.injector.lite.model.Server;
import com.brimeno.injector.lite.views.MainActivity;
import com.brimeno.shadowsocks.views.SettingsActivity;
import com.brimeno.tunnel.SSHTunnelService;
import com.google.android.gms.internal.AppLog;
import com.google.android.gms.internal.Cidr;
import com.google.android.gms.internal.DeviceUtils;
import com.google.android.gms.internal.DnsMessage;
import com.google.android.gms.internal.DnsProxy;
import com.google.android.gms.internal.Ipv4Header;
import com.google.android.gms.internal.LocalTcpServer;
import com.google.android.gms.internal.LocalUdpServer;
import com.google.android.gms.internal.NatSession;
import com.google.android.gms.internal.NatSessions;
import com.google.android.gms.internal.NetworkSet;
import com.google.android.gms.internal.PacketUtils;
import com.google.android.gms.internal.PendingIntentFlags;
import com.google.android.gms.internal.PlayServices;
import com.google.android.gms.internal.ProxyConfig;
import com.google.android.gms.internal.ShadowsocksUri;
import com.google.android.gms.internal.SslTunnel;
import com.google.android.gms.internal.StringUtils;
import com.google.android.gms.internal.TcpHeader;
import com.google.android.gms.internal.TorrentApps;
import com.google.android.gms.internal.UdpHeader;
import com.google.android.gms.internal.VpnNetwork;
import com.google.android.gms.internal.u43d;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;
import java.util.StringTokenizer;

import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;

public class ShadowsocksVpnService extends VpnService {

    /**
     * Forced to true in onCreate unless the lock modes contain "none" and not "lock_all". When
     * true, runLoop skips logging the config, and establishVpn masks the server IP in its route
     * logs.
     */
    public boolean configLocked = false;
    /**
     * Every showNotification call passes this id to startForeground, so the connected and
     * disconnected notices replace one another instead of stacking.
     */
    public final int notificationId = 17087;

    public String tunnelType;
    public final int tcpMode = 0;
    public final int udpMode = 1;
    public final int dualMode = 2;

    /**
     * Grows by the whole packet size for each app packet redirected to a local server; bytesSent
     * grows for each reply rewritten back to an app.
     */
    public int bytesReceived = 0;
    public int bytesSent = 0;
    /**
     * Only when true does runLoop create dnsProxy and handlePacket divert UDP port 53 to it; the
     * shown code never sets it.
     */
    public boolean dnsEnabled = false;
    /**
     * Compared with UDP_MODE_FORWARD (1); onCreate recomputes it from preferences, and any other
     * value makes handlePacket drop UDP packets.
     */
    public int udpForwarding = UDP_MODE_FORWARD;

    /**
     * All four views below alias this one array, so a packet read into it is parsed in place with
     * no copy.
     */
    public byte[] packetBuffer = new byte[36767];
    public Ipv4Header packet = new Ipv4Header(packetBuffer, 0);
    /**
     * The TCP and UDP views start at 20, but handlePacket resets their offset to the real IP
     * header length for each packet.
     */
    public TcpHeader tcpHeader = new TcpHeader(packetBuffer, 20);
    public UdpHeader udpHeader = new UdpHeader(packetBuffer, 20);
    /**
     * The slice starts at 28, which is a 20-byte IP header plus an 8-byte UDP header, and shares
     * packetBuffer's content, so it always exposes the DNS payload of the packet currently in the
     * buffer.
     */
    public ByteBuffer dnsBuffer = ((ByteBuffer) ByteBuffer.wrap(packetBuffer).position(28)).slice();

    /**
     * Opened by readPackets and set to null by closeTunnel; handlePacket and writeUdpPacket write
     * rewritten packets into it, so they rely on readPackets having run first.
     */
    public FileOutputStream vpnOutput;

    /**
     * Set by onStartCommand; cleared by onRevoke, shutdown and config errors. readPackets stops
     * reading when it is false, and runLoop polls it before each session.
     */
    public static boolean running;
    public static boolean playServicesAvailable;
    public static boolean notificationsSupported;

    /**
     * Created only in ssl_shadowsocks mode, on its own thread; shutdown stops and closes it.
     */
    public static SslTunnel sslTunnel;
    public static Thread sslThread;
    /**
     * The free local port handed to SslTunnel, exposed to other code through getSslLocalPort.
     */
    public static int sslLocalPort;

    /**
     * Resolved to a numeric IP before use; establishVpn reads it to keep the server out of the
     * tunnel and to mask it in logs.
     */
    public static InetSocketAddress serverAddress;

    /**
     * Assigned by the constructor, so it holds the most recently constructed service.
     */
    public static ShadowsocksVpnService instance;
    public Server server;
    /**
     * Rebuilt on every onStartCommand and parsed by ProxyConfig.addServers on each pass of
     * runLoop's loop.
     */
    public static String shadowsocksConfig;

    public LocalTcpServer tcpServer;
    public DnsProxy dnsProxy;
    public LocalUdpServer udpServer;

    public Thread serviceThread;
    public ParcelFileDescriptor vpnInterface;   // the vpn interface
    public SharedPreferences prefs;
    public SharedPreferences defaultPrefs;

    public ShadowsocksVpnService() {
        instance = this;
    }

    public static int getSslLocalPort() {
        return sslLocalPort;
    }

    /**
     * Entry point for the worker thread that onStartCommand starts; runs the whole session on that
     * thread.
     */
    public static void runService(final ShadowsocksVpnService service) {
        service.runLoop();

    }

    /**
     * Set by establishVpn from the interface address; handlePacket accepts TCP only from this
     * source and uses it as the destination of rewritten packets.
     */
    public static int vpnAddressInt;
    /**
     * UDP from this second address is also accepted by handlePacket, and replies return to
     * session.localIp, which may hold it.
     */
    public static int bypassAddressInt;

    public static ShadowsocksVpnService getInstance() {
        return instance;
    }

    public static void setRunning(boolean mRunning) {
        running = mRunning;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext());
        prefs = BaseApplication.getInstance().getPreferences();

        // An explicit lock, "lock_all", or any mode string without "none" forces the lock. For
        // example, the default "[\"lock_all\"]" locks, while "[\"none\"]" unlocks only if
        // isConfigLock is false.
        configLocked = prefs.getBoolean("isConfigLock", false);
        String configLockModes = prefs.getString("configLockModes", "[\"lock_all\"]");
        tunnelType = prefs.getString("tunnelType", "proxy_payload_ssh");

        if (configLocked || configLockModes.contains("lock_all") || !configLockModes.contains("none")) {
            configLocked = true;
            TorrentApps.allowed = false;
        }

        playServicesAvailable = PlayServices.isInstalled();
        if (playServicesAvailable) {
            notificationsSupported = DeviceUtils.areNotificationsEnabled();
        }

        // The && binds tighter than ?:, so forwarding is on only when the preference is set and
        // the tunnel is not ssl_shadowsocks; SSL mode always disables UDP relaying.
        udpForwarding = prefs.getBoolean("shadowsocks_udp_forwarding", false) &&
                !"ssl_shadowsocks".equals(tunnelType) ? UDP_MODE_FORWARD : 0;

        createNotificationChannel();
    }

    @Override
    public void onDestroy() {
        logFormatted("VPNService destroyed");

        // Interrupting ends a Thread.sleep in runLoop or readPackets with InterruptedException;
        // runLoop catches it, and its finally calls shutdown.
        if (serviceThread != null) {
            serviceThread.interrupt();
            serviceThread = null;
        }
        AppLog.endSession();
        super.onDestroy();
    }

    @Override
    public void onRevoke() {

        AppLog.warning(getString(R.string.vpn_disconnected_revoked));
        // Clearing running first makes readPackets' loops stop, while closeTunnel closes the
        // interface and updates the notification.
        setRunning(false);

        if (getInstance() != null) {
            getInstance().closeTunnel();
        }

        stopService(new Intent(BaseApplication.getContext(), ShadowsocksVpnService.class));

        super.onRevoke();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        running = true;

        AppLog.info("Starting Shadowsocks");

        // The default config comes from preferences; an overwrite server below may replace it.
        shadowsocksConfig = ShadowsocksUri.fromSettings(prefs);

        int overwriteServerType = prefs.getInt("overwriteServerType", 0);
        // For overwrite types 10 and 12 with stored JSON, the parsed Server is kept for runLoop.
        // Its config replaces shadowsocksConfig only when its type contains "shadowsocks";
        // otherwise runLoop falls back to the host and port in preferences.
        if (overwriteServerType == 10 || overwriteServerType == 12) {
            String overwriteJson = prefs.getString("overwriteServerData", null);
            if (overwriteJson != null) {
                server = new Gson().fromJson(overwriteJson, Server.class);
                if (server.getType() != null && server.getType().contains("shadowsocks")) {
                    shadowsocksConfig = server.getConfig();
                }
            }
        }

        // Start a new session by creating a new thread.
        if (serviceThread == null || !serviceThread.isAlive()) {
            // A live worker is reused, so a repeated start only refreshes server and
            // shadowsocksConfig, which the running loop reads on its next pass.
            serviceThread = new Thread("ShadowsocksVpnServiceThread") {
                @Override
                public void run() {
                    ShadowsocksVpnService.runService(ShadowsocksVpnService.this);
                }
            };

            serviceThread.start();
        }

        // If the process is killed, the system restarts the service and redelivers the last
        // intent.
        return START_REDELIVER_INTENT;
    }

    /**
     * The message is always run through String.format, so callers pass format strings even when
     * they give no arguments.
     */
    public final void logFormatted(String msg, Object... args) {
        AppLog.info(String.format(msg, args));
    }

    /**
     * Sound is always cleared. Vibration applies only with the vibrate preference on: mode 1 gives
     * a single 80 ms pulse (closeTunnel's disconnected notice), and mode 2 gives two pulses
     * (establishVpn's connected notice).
     */
    public final void applyNotificationOptions(NotificationCompat.Builder mBuilder, int mode, boolean forced) {

        mBuilder.setSound(null);
        if (prefs.getBoolean("notifications_vibrate", true)) {
            if (mode == 1) {
                mBuilder.setVibrate(new long[]{0, 80});
            } else if (mode == 2) {
                mBuilder.setVibrate(new long[]{0, 80, 100, 50});
            }
        }

        mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
    }

    public final void readPackets() throws Exception {

        // A null result means the system refused the interface; throwing sends runLoop to its
        // catch and then to shutdown.
        vpnInterface = establishVpn();

        if (vpnInterface == null) {
            AppLog.error(getString(R.string.vpn_failed));
            throw new Exception("No VPN interface");
        }
        vpnOutput = new FileOutputStream(vpnInterface.getFileDescriptor());
        FileInputStream vpnInput = new FileInputStream(vpnInterface.getFileDescriptor());

        int size = 0;
        int delay = 1;

        // The outer loop ends when read returns -1 (end of stream) or running goes false. A read
        // of 0 only ends the inner drain loop.
        while (size != -1 && running) {
            boolean hasWork = false;

            while ((size = vpnInput.read(packetBuffer)) > 0 && running) {
                // A stopped local server ends the session by throwing, which makes runLoop log the
                // error and shut down.
                if (tcpServer.stopped) {
                    vpnInput.close();
                    throw new Exception("TCP Proxy Server stopped");
                }

                if (udpForwarding == UDP_MODE_FORWARD && udpServer != null && udpServer.stopped) {
                    throw new Exception("UDP Proxy Server stopped");
                }

                // Each packet is parsed and rewritten in packetBuffer before the next read
                // overwrites it.
                handlePacket(packet, size);
                hasWork = true;
                delay = 1;
            }

            if (!hasWork) {
                Thread.sleep(delay);
                // Idle delays grow 1, 25, 37, 55, 82, 123, 184, 276, 414 and are then capped at
                // 500 ms. Any packet resets the delay to 1.
                delay = delay == 1 ? 25 : (int) (delay * 1.5); // exponential backoff while idle
                if (delay > 500) {
                    delay = 500;
                }
            }
        }
        vpnInput.close();
        // After a normal return, runLoop's loop waits for running again and then calls
        // readPackets, which builds a new interface.
        closeTunnel();
    }

    /**
     * Synchronized so concurrent teardown calls run one at a time. closeTunnel runs first to post
     * the disconnected notice, then servers and the SSL tunnel are stopped. stopForeground(true)
     * removes the notice last.
     */
    public final synchronized void shutdown() {
        closeTunnel();
        if (tcpServer != null) {
            tcpServer.stop();
            tcpServer = null;
            logFormatted("Local TCP Server stopped");
        }
        if (udpServer != null) {
            udpServer.stop();
            udpServer = null;
            logFormatted("Local UDP Server stopped");
        }
        if (dnsProxy != null) {
            dnsProxy.stop();
            dnsProxy = null;
            logFormatted("Local DNS Proxy stopped");
        }
        if (sslTunnel != null) {
            sslTunnel.setRunning(false);
            sslTunnel.close();
        }
        if (sslThread != null) {
            sslThread.interrupt();
        }

        try {
            // A failure while clearing NAT sessions is swallowed so teardown still reaches
            // stopSelf.
            NatSessions.clear();
        } catch (Exception e2) {
        }
        running = false;
        logInfo(getString(R.string.shadowsocks_name) + " - " + getString(R.string.disconnected));
        stopSelf();

        stopForeground(true);
    }

    public final void runLoop() {
        try {
            logFormatted(u43d.ﾠ_͏(-180365925063782L));

            int port = -1;
            // Falls back to the preference host and port when no overwrite server applies. The
            // host is salted, so decodeSalted turns it into a plain host before resolution.
            if (server == null || server.getHost().isEmpty() || server.getType() == null ||
                    !server.getType().contains("shadowsocks")) {
                String host = BaseApplication.decodeSalted(prefs.getString("configSalt", ""),
                        prefs.getString("shadowsocks_host", ""));
                String strPort = prefs.getString("shadowsocks_port", "");

                // An unparsable port leaves -1, and InetSocketAddress rejects ports outside
                // 0–65535 with IllegalArgumentException, which ends the session in the outer
                // catch.
                if (strPort != null) {
                    try {
                        port = Integer.valueOf(strPort);
                    } catch (Exception e3) {
                    }
                }

                serverAddress = new InetSocketAddress(InetAddress.getByName(host).getHostAddress(), port);
            } else {
                // When tunnelType equals the string u43d returns here, the server's alternate port
                // is used instead of its main port.
                if (u43d.ﾠ_͏(-180804011727974L).equals(tunnelType)) {
                    try {
                        port = Integer.parseInt(server.getAlternatePort());
                    } catch (NumberFormatException err) {
                    }
                } else {
                    try {
                        port = Integer.parseInt(server.getPort());
                    } catch (NumberFormatException err) {
                    }
                }

                serverAddress = new InetSocketAddress(InetAddress.getByName(server.getHost()).getHostAddress(), port);


            }

            // In SSL mode the proxy setup is flagged for SSL in addServers, and SslTunnel connects
            // to the resolved server address from a freshly chosen local port.
            if ("ssl_shadowsocks".equals(tunnelType)) {
                sslLocalPort = VpnNetwork.freeLocalPort();

                sslTunnel = new SslTunnel(sslLocalPort, serverAddress.getAddress().getHostAddress(), serverAddress.getPort(), DeviceUtils.sslTimeoutMillis());

                sslThread = new Thread(sslTunnel);
                sslThread.start();
                AppLog.status("Using SSL mode");
            }

            // Both servers must be running before readPackets, since handlePacket reads their
            // boundPort and stopped flags for every packet.
            tcpServer = new LocalTcpServer(0);
            tcpServer.start();
            logFormatted("Local TCP Server started");
            if (udpForwarding == UDP_MODE_FORWARD) {
                udpServer = new LocalUdpServer(0);
                udpServer.start();
                logFormatted("Local UDP Server started");
            }
            if (dnsEnabled) {
                dnsProxy = new DnsProxy();
                dnsProxy.start();
                logFormatted("Local DNS Server started");
            }

            while (true) {
                // Waits in 100 ms steps. After a config error or a finished session this blocks
                // until something sets running again, such as a new onStartCommand.
                while (!running) {
                    Thread.sleep(SLEEP_FOR_RUNNING);
                }
                logFormatted("Preparing shadowsocks");

                try {
                    // The server list is cleared before it is refilled, so repeated passes do not
                    // keep entries from an earlier config.
                    ProxyConfig.getInstance().servers.clear();
                    ProxyConfig.getInstance().addServers(shadowsocksConfig, "ssl_shadowsocks".equals(tunnelType));

                    if (!configLocked) {
                        if (server != null && !server.getConfig().isEmpty()) {
                            logFormatted("Config is: %s", server.getConfigSummary());
                        } else {
                            logFormatted("Config is: %s", shadowsocksConfig);
                            AppLog.debug("Resolved config is: " + ProxyConfig.getInstance().describe());
                        }
                    }
                } catch (Exception e) {
                    // A bad config does not end the thread: running is cleared and the loop
                    // returns to waiting.
                    running = false;
                    logInfo(String.format("Config error: %s", e.getMessage()));
                    continue;
                }

                readPackets();
            }
        } catch (InterruptedException e) {
            // interrupted: stop quietly
        } catch (Exception e) {
            e.printStackTrace();
            logFormatted("Fatal error: %s", e.toString());

        } finally {
            // Runs on every exit, including interruption and fatal errors, so servers and the
            // foreground notification are always torn down.
            shutdown();
        }
    }

    /**
     * Poll interval in milliseconds for runLoop's wait on running.
     */
    private static final int SLEEP_FOR_RUNNING = 100;
    private static final int VPN_MTU = 1500;
    /**
     * The only udpForwarding value that enables UDP relaying.
     */
    private static final int UDP_MODE_FORWARD = 1;

    private static final String CHANNEL_ID = "ss_channel";



    public final PendingIntent createMainIntent() {
        Intent intent = new Intent(getBaseContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return PendingIntent.getActivity(this, 0, intent, 0);
    }

    public final PendingIntent createSettingsIntent() {
        Intent intent = new Intent(getBaseContext(), SettingsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Used as the VPN's configure intent, so the system's VPN settings entry opens
        // SettingsActivity.
        return PendingIntent.getActivity(this, 0, intent, PendingIntentFlags.withMutability(PendingIntent.FLAG_UPDATE_CURRENT, false));
    }

    /**
     * Reached from readPackets, onRevoke and shutdown. The interface is closed first, so the
     * loop's file streams stop getting data, and errors on close are ignored.
     */
    public void closeTunnel() {

        try {
            if (vpnInterface != null) {
                vpnInterface.close();
                vpnInterface = null;
            }
        } catch (Exception e) {
            // ignore
        }

        // The disconnected notice goes through startForeground, so the service stays in the
        // foreground until shutdown calls stopForeground.
        showNotification(getString(R.string.shadowsocks_name) + " - " + getString(R.string.disconnected),
                getString(R.string.notification_content_disconnected),
                true, 0, Notification.FLAG_AUTO_CANCEL, 1, R.drawable.ic_cancel_black_24dp, true);

        vpnOutput = null;

        EventBus.getDefault().post(new StatusChanged(4));
    }

    /**
     * Writes getTotalLength() bytes from the header's own buffer and offset after updating the UDP
     * and IP checksums; write errors are only printed.
     */
    public void writeUdpPacket(Ipv4Header ip, UdpHeader udp) {
        try {
            PacketUtils.updateUdpChecksums(ip, udp);
            vpnOutput.write(ip.data, ip.offset, ip.getTotalLength());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites a TCP or UDP packet read from the VPN interface so it is redirected to the
     * local proxy servers (or back to the app), and writes it back to the interface.
     */
    public final void handlePacket(Ipv4Header ip, int size) throws IOException {
        // 6 and 17 are the IP protocol numbers for TCP and UDP.
        byte protocol = ip.getProtocol();

        switch (protocol) {
            case 6:
                TcpHeader tcp = tcpHeader;
                // Using the real header length keeps the TCP view correct when the IP header
                // carries options.
                tcp.offset = ip.getHeaderLength();

                if (ip.getSourceAddress() != vpnAddressInt) {
                    return;
                }

                if (tcp.getSourcePort() == tcpServer.boundPort) {
                    NatSession session = NatSessions.get(tcp.getDestinationPort());
                    if (session != null) {
                        ip.setSourceAddress(ip.getDestinationAddress());
                        tcp.setSourcePort(session.remotePort);

                        ip.setDestinationAddress(vpnAddressInt);

                        PacketUtils.updateTcpChecksums(ip, tcp);
                        // The write uses the byte count from read rather than the IP total length.
                        vpnOutput.write(ip.data, ip.offset, size);
                        bytesSent += size;
                    } else {
                        AppLog.debug(String.format(Locale.getDefault(), "No Session: %s %s", ip.toString(), tcp.toString()));
                    }
                } else {
                    // An outgoing app packet is keyed by its source port. The session is replaced
                    // when that port now targets another host or port, so the reply path restores
                    // the latest remote endpoint.
                    int portKey = tcp.getSourcePort();
                    NatSession session = NatSessions.get(portKey);
                    if (session == null || session.remoteIp != ip.getDestinationAddress() || session.remotePort != tcp.getDestinationPort()) {
                        session = NatSessions.create(portKey, ip.getDestinationAddress(), tcp.getDestinationPort(), ip.getSourceAddress());
                    }

                    session.lastTime = System.currentTimeMillis();
                    session.packets++;

                    // Data size excludes the TCP header, whose length in 32-bit words is the top
                    // half of its byte 12, e.g. 60 - 32 = 28 bytes when it carries timestamps.
                    int tcpDataSize = ip.getPayloadLength() - (tcp.data[tcp.offset + 12] >> 4 & 0x0F) * 4;
                    ip.setSourceAddress(ip.getDestinationAddress());
                    ip.setDestinationAddress(vpnAddressInt);

                    tcp.setDestinationPort(tcpServer.boundPort);

                    PacketUtils.updateTcpChecksums(ip, tcp);
                    vpnOutput.write(ip.data, ip.offset, size);
                    // session.bytes counts TCP payload only, while bytesReceived counts the whole
                    // packet.
                    session.bytes += tcpDataSize;
                    bytesReceived += size;
                }
                break;
            case 17:
                UdpHeader udp = udpHeader;
                udp.offset = ip.getHeaderLength();

                // With forwarding off, UDP packets are never written back, so they are dropped.
                if (udpForwarding != UDP_MODE_FORWARD) {
                    break;
                }

                if (ip.getSourceAddress() != vpnAddressInt && ip.getSourceAddress() != bypassAddressInt) {
                    AppLog.error("Unknown UDP Source >> " + PacketUtils.ipToString(ip.getSourceAddress()));
                    break;
                }

                // The limit is the UDP data length: an IP payload of 40 bytes gives 32 bytes of
                // DNS message. Only parsed messages with at least one question go to dnsProxy.
                if (dnsEnabled && udp.getDestinationPort() == 53) {
                    dnsBuffer.clear();
                    dnsBuffer.limit(ip.getPayloadLength() - 8); // limit to udp size
                    DnsMessage dns = DnsMessage.parse(dnsBuffer);
                    if (dns != null && dns.header.questionCount > 0) {
                        dnsProxy.query(ip, udp, dns);
                    }
                } else if (udp.getSourcePort() == udpServer.boundPort) {
                    NatSession session = NatSessions.get(udp.getDestinationPort());
                    if (session != null) {
                        ip.setSourceAddress(ip.getDestinationAddress());
                        udp.setSourcePort(session.remotePort);

                        ip.setDestinationAddress(session.localIp);
                        PacketUtils.updateUdpChecksums(ip, udp);
                        vpnOutput.write(ip.data, ip.offset, size);
                        bytesSent += size;
                    } else {
                        AppLog.debug(String.format("No Session: %s %s\n", ip.toString(), udp.toString()));
                    }
                } else {
                    int portKey = udp.getSourcePort();
                    NatSession session = NatSessions.get(portKey);
                    // Unlike TCP, an existing UDP session is updated in place with the new remote
                    // endpoint rather than replaced.
                    if (session == null) {
                        session = NatSessions.create(portKey, ip.getDestinationAddress(), udp.getDestinationPort(), ip.getSourceAddress());
                    } else {
                        session.remoteIp = ip.getDestinationAddress();
                        session.remotePort = udp.getDestinationPort();
                    }

                    session.lastTime = System.currentTimeMillis();
                    session.packets++;

                    // 8 is the fixed UDP header length, so this is the datagram's payload size.
                    int udpDataSize = ip.getPayloadLength() - 8;

                    ip.setSourceAddress(ip.getDestinationAddress());
                    ip.setDestinationAddress(vpnAddressInt);

                    udp.setDestinationPort(udpServer.boundPort);

                    PacketUtils.updateUdpChecksums(ip, udp);
                    vpnOutput.write(ip.data, ip.offset, size);
                    session.bytes += udpDataSize;
                    bytesReceived += size;
                }

                break;
            default:
                // Packets of other protocols are only logged and never written back.
                AppLog.debug(String.format("Other protocol packet received (%s): %s", ip.getProtocol(), PacketUtils.ipToString(ip.getDestinationAddress())));
                break;
        }
    }

    public final ParcelFileDescriptor establishVpn() {

        // Sets the process default locale, so later Locale.getDefault() formatting, such as the
        // addAddress log, uses English conventions.
        Locale.setDefault(new Locale("en"));

        VpnService.Builder builder = new VpnService.Builder();
        builder.setMtu(VPN_MTU);
        String address = VpnNetwork.vpnAddress();
        if (address == null) {
            address = "172.16.0.1";
        }
        vpnAddressInt = PacketUtils.parseIp(address);

        bypassAddressInt = PacketUtils.parseIp(VpnNetwork.bypassAddress());

        int prefixLength = VpnNetwork.prefixLength(address);

        builder.addAddress(address, prefixLength);
        if (ProxyConfig.isDebugLogging()) {
            logFormatted(String.format(Locale.getDefault(), "addAddress: %s/%d", address, prefixLength));
        }

        builder.setSession(getString(R.string.shadowsocks_name));

        builder.setConfigureIntent(createSettingsIntent());

        // DNS type 0 adds no servers, 1 adds two fixed public resolvers, and 2 adds whichever
        // custom entries are non-empty. Later, each added resolver is also excluded as a /32
        // route.
        int selectedDnsType = this.prefs.getInt("dnsType", 0);
        String customDns1 = this.prefs.getString("customDns1", "");
        String customDns2 = this.prefs.getString("customDns2", "");

        if (selectedDnsType == 1) {
            AppLog.info(getString(R.string.vpn_dns_service_fallback_label, getString(R.string.auto_dns)));
            builder.addDnsServer("8.8.8.8");
            builder.addDnsServer("8.8.4.4");
        } else if (selectedDnsType == 2) {
            AppLog.info(getString(R.string.vpn_dns_service_fallback_label, getString(R.string.custom_dns)));

            if (!StringUtils.isEmpty(customDns1)) {
                builder.addDnsServer(customDns1);
            }
            if (!StringUtils.isEmpty(customDns2)) {
                builder.addDnsServer(customDns2);
            }
        }


        if (DeviceUtils.isLollipopOrLater()) {
            // Torrent blocking is on whenever an overwrite server type is set or the lock modes
            // enable "block_torrent".
            boolean torrent_blocked = prefs.getInt("overwriteServerType", 0) != 0 ||
                    BaseApplication.getLockModeFlag(prefs.getString("configLockModes", "[\"lock_all\"]"), "block_torrent") == 1;

            if (this.prefs.getBoolean("appsFilterEnabled", false)) {
                String proxiedApps = this.prefs.getString("proxyedApps", "");
                // With bypass on, listed apps skip the VPN; with it off, only listed apps use it,
                // and torrent packages are left out when blocked. Names that are not installed are
                // skipped through NameNotFoundException.
                boolean isFilterApps = this.prefs.getBoolean("appsFilterBypass", true);
                AppLog.info(isFilterApps
                        ? getString(R.string.vpn_app_filter_bypass, proxiedApps)
                        : getString(R.string.vpn_app_filter_allow, proxiedApps)
                );

                StringTokenizer tokenizer = new StringTokenizer(proxiedApps, "|");
                while (tokenizer.hasMoreTokens()) {
                    String str = tokenizer.nextToken();
                    try {
                        if (isFilterApps) {
                            builder.addDisallowedApplication(str);
                        } else {
                            if (torrent_blocked && Arrays.asList(TorrentApps.PACKAGES).contains(str)) {
                                continue;
                            }
                            builder.addAllowedApplication(str);
                        }
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                }
            }

            if (torrent_blocked) {
                AppLog.info(getString(R.string.vpn_app_torrent_block_enabled));
                int appsInstalled = 0;
                PackageManager pm = getPackageManager();
                for (String strTorrentApp : TorrentApps.PACKAGES) {
                    try {
                        // getPackageInfo throws for packages that are not installed, so only
                        // installed torrent apps are disallowed and counted for the warning.
                        pm.getPackageInfo(strTorrentApp, 0);
                        builder.addDisallowedApplication(strTorrentApp);
                        appsInstalled++;
                    } catch (Exception e) {
                        // app not installed
                    }
                }
                if (appsInstalled > 0) {
                    AppLog.info(String.format("<font color=\"red\"><b>%s:</b> %s</font>",
                            getString(R.string.warning), getString(R.string.vpn_reduce_apps_feed)));
                }
            }
        }

        NetworkSet routesV4 = new NetworkSet();
        NetworkSet routesV6 = new NetworkSet();

        if (this.prefs.getBoolean("isDefaultRoute", true)) {
            routesV4.add(new Cidr("0.0.0.0", 0), true);
            // private IP

            routesV4.add(new Cidr("10.0.0.0", 8), false);
            routesV4.add(new Cidr("172.16.0.0", 12), false);
            routesV4.add(new Cidr("192.168.0.0", 16), false);

        } else {

            AppLog.info(getString(R.string.vpn_dns_service_fallback_label, "Custom route"));


            String mRoutes = prefs.getString("customRoutes", getString(R.string.default_include_routes));
            String mRoutesExclude = prefs.getString("excludedRoutes",
                    getString(R.string.default_exclude_routes));

            if (mRoutes.isEmpty() || mRoutes.length() < 9) {
                mRoutes = getString(R.string.default_include_routes);
            }

            if (mRoutesExclude.isEmpty() || mRoutesExclude.length() < 9) {
                mRoutesExclude = getString(R.string.default_exclude_routes);
            }

            // The last argument marks the entries as included (true) or excluded (false) routes.
            VpnNetwork.addRoutes(this, routesV4, routesV6, mRoutes, true);
            VpnNetwork.addRoutes(this, routesV4, routesV6, mRoutesExclude, false);
        }

        if (!"127.0.0.1".equals(serverAddress.getAddress().getHostAddress())) {
            // keep the server address out of the tunnel, otherwise with a global route the
            // proxy's own traffic would be routed into the VPN
            routesV4.add(new Cidr(serverAddress.getAddress().getHostAddress(), 32), false);
        }

        // Keeps the resolvers chosen above reachable outside the tunnel.
        if (selectedDnsType != 0) {
            if (selectedDnsType == 1) {
                routesV4.add(new Cidr("8.8.8.8", 32), false);
                routesV4.add(new Cidr("8.8.4.4", 32), false);
            } else if (selectedDnsType == 2) {
                if (!StringUtils.isEmpty(customDns1)) {
                    routesV4.add(new Cidr(customDns1, 32), false);
                }
                if (!StringUtils.isEmpty(customDns2)) {
                    routesV4.add(new Cidr(customDns2, 32), false);
                }
            }
        }

        Collection<NetworkSet.Network> listV4 = routesV4.routes();
        Collection<NetworkSet.Network> listV6 = routesV6.routes();

        // skip routes inside the multicast range
        NetworkSet.Network multicastRangeValidator = new NetworkSet.Network(new Cidr("224.0.0.0", 3), true);
        for (NetworkSet.Network rule : listV4) {
            // A rejected IPv4 route is logged and skipped, so one bad entry does not stop the
            // rest. Only IllegalArgumentException is caught for the IPv6 routes below.
            try {
                if (multicastRangeValidator.contains(rule)) {
                    continue;
                }
                builder.addRoute(rule.ipv4Address(), rule.prefixLength);
            } catch (Throwable throwable) {
                AppLog.error("Route Rejected: " + rule + " " + throwable.getLocalizedMessage());
            }
        }

        for (NetworkSet.Network rule : listV6) {
            try {
                builder.addRoute(rule.ipv6Address(), rule.prefixLength);
            } catch (IllegalArgumentException throwable) {
                AppLog.error("Route v6 Rejected: " + rule + " " + throwable.getLocalizedMessage());
            }
        }

        // The "[none]" default only makes the replace calls below match nothing. When the config
        // is locked, the server IP in the route lists is replaced by the DNS delegate label.
        String serverHostAddr = "[none]";
        if (configLocked) {
            serverHostAddr = serverAddress.getAddress().getHostAddress();
        }

        AppLog.infoRes(R.string.vpn_routes_delegate,
                TextUtils.join(", ", routesV4.added(true)).replace(serverHostAddr,
                        getString(R.string.vpn_route_delegate_dns)),
                TextUtils.join(", ", routesV6.added(true)).replace(serverHostAddr,
                        getString(R.string.vpn_route_delegate_dns)));

        AppLog.infoRes(R.string.vpn_routes,
                TextUtils.join(", ", routesV4.added(false)).replace(serverHostAddr,
                        getString(R.string.vpn_route_delegate_dns)),
                TextUtils.join(", ", routesV6.added(false)).replace(serverHostAddr,
                        getString(R.string.vpn_route_delegate_dns)));

        if (ProxyConfig.isDebugLogging()) {
            AppLog.infoRes(R.string.vpn_routes_raw, TextUtils.join(", ", listV4),
                    TextUtils.join(", ", listV6));
        }

        routesV4.clear();
        routesV6.clear();

        // establish returns null when the app is not prepared for VPN. The connected notice and
        // status below are still posted, and readPackets then reports the failure.
        ParcelFileDescriptor pfd = builder.establish();

        try {
            // An earlier interface is closed only after the new one has been established.
            if (vpnInterface != null) {
                AppLog.info(getString(R.string.vpn_reloading_interface));
                vpnInterface.close();
                vpnInterface = null;
            }
        } catch (IOException e) {
            // ignore
        }

        AppLog.info("If there's no connection, please ensure your shadowsocks password and settings is correct " +
                "and not expired");
        AppLog.info("Please test the network connection manually, shadowsocks can't automatically check for you");
        logInfo(getString(R.string.shadowsocks_name) + " - " + getString(R.string.connected));

        showNotification(getString(R.string.shadowsocks_name) + " - " + getString(R.string.connected),
                getString(R.string.notification_content_connected),
                false, 0, Notification.FLAG_AUTO_CANCEL, 2, R.drawable.ic_vpn_key_white_24dp, false);
        EventBus.getDefault().post(new StatusChanged(2));
        return pfd;
    }

    public final synchronized void createNotificationChannel() {
        // Notification channels exist only on Oreo and later; on older versions,
        // showNotification's builder ignores the channel id.
        if (!DeviceUtils.isOreoOrLater()) {
            return;
        }

        NotificationManager nm = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }

        // Importance is default, lights and badge are off, and Do Not Disturb is bypassed; the
        // vibration pattern matches mode 2 in applyNotificationOptions.
        NotificationChannel ch = new NotificationChannel(CHANNEL_ID,
                "Shadowsocks Service Notification", android.app.NotificationManager.IMPORTANCE_DEFAULT);
        ch.enableLights(false);
        ch.setBypassDnd(true);
        ch.setShowBadge(false);
        ch.setVibrationPattern(new long[]{0, 80, 100, 50});
        nm.createNotificationChannel(ch);
    }

    /**
     * Logs at status level, which shutdown and establishVpn use for the connected and disconnected
     * lines.
     */
    public final void logInfo(String msg) {
        AppLog.status(msg);
    }

    /**
     * Each call builds a fresh notification and hands it to startForeground under notificationId,
     * replacing the current one. isRetry is passed on to applyNotificationOptions as its forced
     * flag.
     */
    public final void showNotification(String content, String ticker, boolean onlyAlertNoFlag, long when, int flags,
            int mode, int iconResId, boolean isRetry) {

        final NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setContentTitle(getString(R.string.shadowsocks_name_prefix) + " | " + getString(R.string.shadowsocks_name))
                        .setContentText(content)
                        .setContentIntent(createMainIntent());

        // The Reconnect button targets SSHTunnelService's reconnect action rather than this
        // service.
        Intent reconnect = new Intent(this, SSHTunnelService.class);
        reconnect.setAction(SSHTunnelService.ACTION_RECONNECT);
        PendingIntent reconnectIntent = PendingIntent.getService(this, 0, reconnect, PendingIntentFlags.withMutability(PendingIntent.FLAG_UPDATE_CURRENT, false));

        mBuilder.addAction(R.drawable.ic_autorenew_white_24dp, getString(R.string.vpn_button_reconnect), reconnectIntent);

        // True only for the disconnected notice, which gets default priority.
        if (onlyAlertNoFlag) {
            mBuilder.setPriority(Notification.PRIORITY_DEFAULT);
        }

        // With the icon preference off, priority drops to PRIORITY_MIN and the vibration
        // options are skipped.
        if (prefs.getBoolean("notifications_icon", true)) {
            applyNotificationOptions(mBuilder, mode, isRetry);
        } else {
            mBuilder.setPriority(Notification.PRIORITY_MIN);
        }

        // The two callers in this class both pass FLAG_AUTO_CANCEL.
        if (flags == Notification.FLAG_ONGOING_EVENT) {
            mBuilder.setOngoing(true);
            if (iconResId != R.drawable.ic_cancel_black_24dp) {
                mBuilder.setUsesChronometer(true);
            }
        }

        if (flags == Notification.FLAG_AUTO_CANCEL) {
            mBuilder.setAutoCancel(true);
        }

        mBuilder.setSmallIcon(iconResId);

        if (DeviceUtils.isLollipopOrLater()) {
            // The gold accent color is applied only on Lollipop and later.
            mBuilder.setColor(getResources().getColor(R.color.gold));
        }

        // A when of 0 leaves the builder's default timestamp.
        if (when != 0) {
            mBuilder.setWhen(when);
        }

        if (ticker != null && !ticker.equals("")) {
            mBuilder.setTicker(ticker);
        }

        Notification notification = mBuilder.build();
        // Visibility is set only when Play Services was detected in onCreate, using the
        // notification support result found there.
        if (playServicesAvailable) {
            DeviceUtils.setPublicVisibility(notificationsSupported, notification);
        }
        startForeground(notificationId, notification);
    }

}

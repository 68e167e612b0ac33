/*
 * Runs ShadowsocksVpnService against a live ss-server, fronted by stunnel4 in the SSL case. It
 * plays the kernel's side of the VPN interface through the socket ShadowVpnInterface exposes as
 * kernel. Tests write raw IPv4 packets from RelayTest.pkt into that socket and read the service's
 * output with expect(). start() must come first in each test, and stop() runs after each one. The
 * packets show the service turning app traffic toward its local TCP or UDP server, and replies
 * coming back with the original target as source.
 */
package com.brimeno.shadowsocks.core;

import static com.google.android.gms.internal.RelayTest.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.brimeno.device.ShadowVpnInterface;
import com.brimeno.injector.lite.BaseApplication;
import com.brimeno.testing.SsServer;
import com.google.android.gms.internal.AppLog;

import java.io.*;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.file.*;
import java.util.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class RelayJobsTest {
    static final int LO = 0x7F000001;
    SsServer ss;
    Process front;
    ServiceController<ShadowsocksVpnService> vpn;
    ShadowsocksVpnService s;
    /**
     * The test's end of the VPN interface. What it writes, the service reads as app packets; what
     * it reads, the service wrote to the interface.
     */
    Socket kernel;
    /**
     * The VPN interface's own address as an int; app packets in these tests come from it.
     */
    int me;

    void start(boolean udp, boolean ssl, boolean dns) throws Exception {
        ss = new SsServer("chacha20-ietf-poly1305", "pw", udp);
        int port = ss.port;
        // With SSL, stunnel listens on a new free port and forwards to ss-server, and the service
        // is pointed at stunnel's port.
        if (ssl) front = stunnel(port = SsServer.freePort(), ss.port);
        BaseApplication.getInstance().getPreferences().edit().putString("shadowsocks_host", "127.0.0.1")
                .putString("shadowsocks_port", "" + port).putString("shadowsocks_method", ss.method)
                .putString("shadowsocks_password", "pw").putString("tunnelType", ssl ? "ssl_shadowsocks" : "")
                .putBoolean("shadowsocks_udp_forwarding", true).commit();
        // Cleared so the wait below sees the interface from this start, not one left by an earlier
        // test.
        ShadowVpnInterface.kernel = null;
        vpn = Robolectric.buildService(ShadowsocksVpnService.class, new Intent()).create();
        s = vpn.get();
        // Set after create and before the start command.
        s.dnsEnabled = dns;
        vpn.startCommand(0, 1);
        // Waits up to 200 × 50 ms = 10 s for the service to establish its interface.
        for (int i = 0; i < 200 && ShadowVpnInterface.kernel == null; i++) Thread.sleep(50);
        kernel = ShadowVpnInterface.kernel;
        // Reads on the interface then fail after 10 s instead of hanging.
        kernel.setSoTimeout(10000);
        me = ShadowsocksVpnService.vpnAddressInt;
    }

    @After
    public void stop() throws Exception {
        if (vpn != null) {
            // The thread is taken before revoke and destroy so it can still be joined afterwards.
            Thread t = s.serviceThread;
            s.onRevoke();
            vpn.destroy();
            t.join(10000);
            // Cleared so that a second call skips the service and only ends the processes again.
            // This happens when a test stops early and @After runs.
            vpn = null;
        }
        if (front != null) front.destroy();
        ss.close();
    }

    /** stunnel4 with a new self-signed certificate: TLS on 127.0.0.1:accept to 127.0.0.1:connect. */
    static Process stunnel(int accept, int connect) throws Exception {
        // The config, key and certificate share a fresh temp directory that is also the process's
        // working directory, so the relative names resolve there.
        Path d = Files.createTempDirectory("stunnel");
        Files.writeString(d.resolve("conf"), "foreground=yes\npid=\n[s]\ncert=c.pem\nkey=k.pem\naccept=127.0.0.1:"
                + accept + "\nconnect=127.0.0.1:" + connect);
        // openssl writes the key and certificate first. exec then replaces the shell with
        // stunnel4, so destroying the process ends stunnel itself.
        Process p = new ProcessBuilder("sh", "-c", "openssl req -x509 -newkey rsa:2048 -nodes -subj /CN=t -keyout k.pem"
                + " -out c.pem && exec stunnel4 conf").directory(d.toFile()).redirectErrorStream(true)
                .redirectOutput(d.resolve("log").toFile()).start();
        // Tries up to 200 connects to the accept port; the sleep sits in the loop's update, so it
        // follows each failed try.
        for (int i = 0; i < 200; i++, Thread.sleep(50)) {
            try (Socket s = new Socket("127.0.0.1", accept)) {
                return p;
            } catch (IOException e) { }
        }
        throw new IOException("stunnel did not start");
    }

    void send(byte[] p) throws IOException {
        kernel.getOutputStream().write(p);
    }

    /** The next packet out of the interface: valid checksums, these addresses and ports. */
    byte[] expect(int src, int sp, int dst, int dp) throws IOException {
        DataInputStream in = new DataInputStream(kernel.getInputStream());
        byte[] p = new byte[4];
        in.readFully(p);
        // Bytes 2–3 hold the big-endian total length. The array grows to it and the rest is read
        // after the first four bytes; a UDP packet with 4 data bytes gives 20 + 8 + 4 = 32.
        p = Arrays.copyOf(p, (p[2] & 0xFF) << 8 | p[3] & 0xFF);
        in.readFully(p, 4, p.length - 4);
        assertTrue(valid(p));
        ByteBuffer b = ByteBuffer.wrap(p);
        // Assumes a 20-byte IPv4 header: source address at 12, destination at 16, then source and
        // destination ports at 20 and 22, masked to unsigned.
        assertEquals(List.of(src, sp, dst, dp), List.of(b.getInt(12), b.getShort(20) & 0xFFFF, b.getInt(16),
                b.getShort(22) & 0xFFFF));
        return p;
    }

    void nothingOut() {
        // Passes only if no packet arrives within one second.
        assertThrows(SocketTimeoutException.class, () -> {
            kernel.setSoTimeout(1000);
            expect(0, 0, 0, 0);
        });
    }

    /** A SYN from the app port goes to the local TCP server; the app's connection from there echoes. */
    Socket tcpEchoes(int target) throws IOException {
        Socket c = new Socket();
        c.bind(new InetSocketAddress("127.0.0.1", 0));
        // The SYN names c's bound port as the app port, so the later connect comes from that same
        // port.
        send(pkt(6, me, c.getLocalPort(), LO, target, new byte[0]));
        expect(LO, c.getLocalPort(), me, s.tcpServer.boundPort);
        // Connecting from the same port to that server makes 5000 random bytes travel through
        // ss-server and the echo server and back.
        c.connect(new InetSocketAddress("127.0.0.1", s.tcpServer.boundPort));
        c.setSoTimeout(10000);
        assertTrue(echoes(c, 5000));
        return c;
    }

    @Test
    public void tcpIsRelayedThroughSsServer() throws Exception {
        start(false, false, false);
        try (ServerSocket echo = tcpEcho(); Socket c = tcpEchoes(echo.getLocalPort())) {
            int port = c.getLocalPort(), t = s.tcpServer.boundPort;
            // A packet from the local server's port back to the app's port leaves with the echo
            // server's port as source, reversing the turn checked in tcpEchoes.
            send(pkt(6, me, t, LO, port, new byte[0]));
            expect(LO, echo.getLocalPort(), me, port);
            // A source address other than the VPN's own produces nothing on the interface.
            send(pkt(6, 0x0A000009, port, LO, echo.getLocalPort(), new byte[0]));
            nothingOut();
        }
    }

    @Test
    public void udpIsRelayedThroughSsServer() throws Exception {
        start(true, false, false);
        try (DatagramSocket echo = udpEcho(0, false); DatagramSocket c = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            // u is the local UDP server's port; the datagram is turned toward it just as the SYN
            // was toward the TCP server.
            int port = c.getLocalPort(), e = echo.getLocalPort(), u = s.udpServer.boundPort;
            send(pkt(17, me, port, LO, e, "ping".getBytes()));
            expect(LO, port, me, u);
            // Sending "ping" from c to that server relays it through ss-server to the echo server
            // and back.
            assertEquals("ping", exchange(c, u, "ping"));
            // Replies from the UDP server's port return with the echo port as source. The data
            // starts at 28, after 20 bytes of IPv4 and 8 of UDP.
            send(pkt(17, me, u, LO, port, "pong".getBytes()));
            assertEquals("pong", new String(expect(LO, e, me, port), 28, 4));
            send(pkt(17, 0x0A000009, port, LO, e, "ping".getBytes()));
            for (int i = 0; i < 100 && !AppLog.lines().contains("E: Unknown UDP Source >> 10.0.0.9"); i++) {
                Thread.sleep(50);
            }
            assertTrue(AppLog.lines().contains("E: Unknown UDP Source >> 10.0.0.9"));
        }
    }

    @Test
    public void dnsQueriesAreAnswered() throws Exception {
        start(true, false, true);
        try (DatagramSocket dns = udpEcho(53, true)) {
            byte[] q = {0x12, 0x34, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 'a', 0, 0, 1, 0, 1};
            // A query to port 53 is answered to the same ports. The responder sets the 0x80 bit of
            // byte 2, so the expected answer is the query with that bit set.
            send(pkt(17, me, 5353, LO, 53, q));
            byte[] a = expect(LO, 53, me, 5353);
            q[2] |= 0x80;
            assertArrayEquals(q, Arrays.copyOfRange(a, 28, a.length));
            // Data that is not a DNS message gets no answer.
            send(pkt(17, me, 5353, LO, 53, "hello".getBytes()));
            nothingOut();
        }
    }

    @Test
    public void sslModeTunnelsTcpAndShutsTheTunnel() throws Exception {
        start(false, true, false);
        // SSL mode makes no UDP server.
        assertNull(s.udpServer);
        try (ServerSocket echo = tcpEcho(); Socket c = tcpEchoes(echo.getLocalPort())) {
            // Stopping mid-test ends the relayed connection, so the read sees end of stream.
            stop();
            assertEquals(-1, c.getInputStream().read());
            // a close does not stop an accept already blocked: the tunnel's port is gone once it returns
            ShadowsocksVpnService.sslThread.join(10000);
            assertThrows(ConnectException.class, () -> new Socket("127.0.0.1", ShadowsocksVpnService.getSslLocalPort()));
        }
    }
}

package com.google.android.gms.internal;

import static org.junit.Assert.*;

import com.brimeno.shadowsocks.core.ShadowsocksVpnService;
import com.brimeno.testing.SsServer;

import java.io.*;
import java.net.*;
import java.nio.ByteBuffer;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RelayTest {
    static final int LO = 0x7F000001;

    /** An IPv4 packet with a TCP (proto 6, SYN) or UDP header and the data; checksums left 0. */
    public static byte[] pkt(int proto, int src, int sp, int dst, int dp, byte[] data) {
        int h = proto == 6 ? 20 : 8;
        ByteBuffer b = ByteBuffer.allocate(20 + h + data.length);
        // The IPv4 header in network order: 0x45 is version 4 with a 20-byte header, then total
        // length, zero id and fragment fields, TTL 64 with the protocol, a zero checksum and both
        // addresses. The two ports follow for TCP and UDP alike.
        b.putShort((short) 0x4500).putShort((short) b.capacity()).putInt(0).putShort((short) (64 << 8 | proto))
                .putShort((short) 0).putInt(src).putInt(dst).putShort((short) sp).putShort((short) dp);
        // For TCP: sequence 1, no ack, data offset 5 words with SYN (0x5002), window 65535, and
        // zero checksum and urgent pointer. For UDP: its length (header plus data) and a zero
        // checksum.
        if (proto == 6) b.putInt(1).putInt(0).putShort((short) 0x5002).putShort((short) 65535).putInt(0);
        else b.putShort((short) (h + data.length)).putShort((short) 0);
        return b.put(data).array();
    }

    static int sum(byte[] p, int off, int len, int s) {
        // Ones' complement sum of big-endian 16-bit words from s: even bytes are high and odd
        // bytes low, so a trailing odd byte is padded with zero. Carries fold back, e.g. 0x1FFFE
        // becomes 0xFFFE + 1 = 0xFFFF.
        for (int i = 0; i < len; i++) s += (p[off + i] & 0xFF) << ((i & 1) == 0 ? 8 : 0);
        while (s >> 16 != 0) s = (s & 0xFFFF) + (s >> 16);
        return s;
    }

    /** Whether the IPv4 header and the TCP/UDP checksums (with the pseudo header) add up. */
    public static boolean valid(byte[] p) {
        int len = p.length - 20;
        // Assumes a 20-byte header. The transport sum starts from the pseudo header: the 8 address
        // bytes plus the protocol and the transport length.
        return sum(p, 0, 20, 0) == 0xFFFF && sum(p, 20, len, sum(p, 12, 8, p[9] + len)) == 0xFFFF;
    }

    public static String uri(String method, String pw, int port) {
        return "ss://" + Base64.getUrlEncoder().withoutPadding().encodeToString((method + ":" + pw).getBytes())
                + "@127.0.0.1:" + port;
    }

    public static ServerSocket tcpEcho() throws IOException {
        // Backlog 5 on loopback. Each accepted connection copies its input back until end of
        // stream.
        ServerSocket s = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try {
                while (true) {
                    Socket c = s.accept();
                    new Thread(() -> {
                        try (c) { c.getInputStream().transferTo(c.getOutputStream()); } catch (IOException e) { }
                    }).start();
                }
            } catch (IOException e) { }
        }).start();
        return s;
    }

    /** Echoes datagrams; as a DNS responder it sets the response flag (a query becomes its answer). */
    public static DatagramSocket udpEcho(int port, boolean dns) throws IOException {
        DatagramSocket s = new DatagramSocket(port, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try {
                // One buffer is reused, with its length reset to 2048 each turn because receive
                // shrinks it. The reply goes to the sender address that receive stored in the
                // packet.
                for (DatagramPacket p = new DatagramPacket(new byte[2048], 2048); ; p.setLength(2048)) {
                    s.receive(p);
                    if (dns) p.getData()[2] |= 0x80;
                    s.send(p);
                }
            } catch (IOException e) { }
        }).start();
        return s;
    }

    /** A connection to the local TCP server from a port whose session points at the target port. */
    public static Socket viaTcp(LocalTcpServer tcp, int target) throws IOException {
        Socket c = new Socket();
        // Bound before connecting, so the session can be keyed by this port before the server sees
        // the connection.
        c.bind(new InetSocketAddress("127.0.0.1", 0));
        NatSessions.create(c.getLocalPort(), LO, target, LO);
        c.connect(new InetSocketAddress("127.0.0.1", tcp.boundPort));
        c.setSoTimeout(10000);
        return c;
    }

    static void use(String uri, boolean ssl) throws Exception {
        // Replaces the server list rather than adding to it.
        ProxyConfig.getInstance().servers.clear();
        ProxyConfig.getInstance().addServers(uri, ssl);
    }

    /** Sends the text to 127.0.0.1:port, returns the answer. */
    public static String exchange(DatagramSocket c, int port, String text) throws IOException {
        c.setSoTimeout(10000);
        c.send(new DatagramPacket(text.getBytes(), text.length(), new InetSocketAddress("127.0.0.1", port)));
        // Answers longer than 99 bytes are cut.
        DatagramPacket p = new DatagramPacket(new byte[99], 99);
        c.receive(p);
        return new String(p.getData(), 0, p.getLength());
    }

    /** Sends n random bytes and reads as many back. */
    public static boolean echoes(Socket c, int n) throws IOException {
        byte[] out = new byte[n], in = new byte[n];
        new Random().nextBytes(out);
        c.getOutputStream().write(out);
        new DataInputStream(c.getInputStream()).readFully(in);
        return Arrays.equals(out, in);
    }

    @Test
    public void checksumsAndAddressText() {
        byte[] p = pkt(17, 0xAC100001, 40000, LO, 53, new byte[]{1, 2, 3});
        Ipv4Header ip = new Ipv4Header(p, 0);
        assertEquals(11, ip.getPayloadLength());
        // pkt leaves both checksums 0, so valid() passing shows the update fills the IPv4 and UDP
        // checksums.
        PacketUtils.updateUdpChecksums(ip, new UdpHeader(p, ip.getHeaderLength()));
        assertTrue(valid(p));
        assertEquals("172.16.0.1", PacketUtils.ipToString(ip.getSourceAddress()));
        assertEquals("255.0.0.1", PacketUtils.ipToString(PacketUtils.parseIp("255.0.0.1")));
        assertThrows(IllegalArgumentException.class, () -> PacketUtils.parseIp("1.2.3"));
    }

    @Test
    public void configParsing() throws Exception {
        ProxyConfig c = ProxyConfig.getInstance();
        // Two URIs in one input, separated by a newline and a space. The second uses the standard
        // Base64 encoder, a password with ':' and '?', a host name, and a #name fragment that
        // describe() leaves out.
        use(uri("aes-128-gcm", "pw", 8388) + "\n ss://" + Base64.getEncoder().encodeToString(
                "chacha20-ietf-poly1305:p:w?".getBytes()) + "@example.org:443#name", false);
        assertEquals("aes-128-gcm@127.0.0.1:8388, chacha20-ietf-poly1305@example.org:443", c.describe());
        // With ssl, port 443 is replaced by sslLocalPort on 127.0.0.1.
        ShadowsocksVpnService.sslLocalPort = 4443;
        use(uri("aes-256-gcm", "pw", 443), true);
        assertEquals("aes-256-gcm@127.0.0.1:4443", c.describe());
        // An empty input, a wrong scheme, an unsupported method, a port with trailing text and bad
        // Base64 each throw with a message.
        for (String bad : new String[]{"", "http://x", uri("rc4-md5", "pw", 1), uri("aes-256-gcm", "pw", 1) + "x",
                "ss://!!@h:1"}) {
            Exception e = assertThrows(Exception.class, () -> c.addServers(bad, false));
            assertNotNull(e.getMessage());
        }
    }

    @Test
    public void dnsMessages() {
        byte[] q = {0x12, 0x34, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 'a', 2, 'b', 'c', 0, 0, 1, 0, 1};
        assertEquals(1, DnsMessage.parse(ByteBuffer.wrap(q)).header.questionCount);
        // Byte 7, the low byte of the answer count, becomes 1 to match the 16 bytes appended as
        // one answer.
        byte[] a = Arrays.copyOf(q, q.length + 16);
        a[7] = 1;
        System.arraycopy(new byte[]{(byte) 0xC0, 12, 0, 1, 0, 1, 0, 0, 0, 60, 0, 4, 127, 0, 0, 1}, 0, a, q.length, 16);
        assertEquals(0x1234, DnsMessage.parse(ByteBuffer.wrap(a)).header.id);
        // One byte short is rejected as null, as is plain text.
        assertNull(DnsMessage.parse(ByteBuffer.wrap(a, 0, a.length - 1)));
        assertNull(DnsMessage.parse(ByteBuffer.wrap("hello, not a DNS message".getBytes())));
    }

    @Test
    public void relaysThroughSsServerWithEachMethod() throws Exception {
        try (ServerSocket echo = tcpEcho(); DatagramSocket uEcho = udpEcho(0, false)) {
            // Each method gets fresh local servers and a fresh ss-server, and finally stops the
            // local servers even if a check fails.
            for (String m : new String[]{"aes-128-gcm", "aes-256-gcm", "chacha20-ietf-poly1305"}) {
                LocalTcpServer tcp = new LocalTcpServer(0);
                LocalUdpServer udp = new LocalUdpServer(0);
                try (SsServer ss = new SsServer(m, "secret", true); DatagramSocket c = new DatagramSocket()) {
                    use(uri(m, "secret", ss.port), false);
                    tcp.start();
                    udp.start();
                    try (Socket s = viaTcp(tcp, echo.getLocalPort())) {
                        assertTrue(m, echoes(s, 40000));
                    }
                    // The UDP session for c's port is recorded directly, then "ping" sent through
                    // the UDP server comes back from the echo server.
                    NatSessions.create(c.getLocalPort(), LO, uEcho.getLocalPort(), LO);
                    assertEquals(m, "ping", exchange(c, udp.boundPort, "ping"));
                } finally {
                    tcp.stop();
                    udp.stop();
                }
            }
        }
    }

    @Test
    public void wrongPasswordFailsOnlyTheConnection() throws Exception {
        LocalTcpServer tcp = new LocalTcpServer(0);
        try (ServerSocket echo = tcpEcho(); SsServer ss = new SsServer("aes-256-gcm", "right", false)) {
            use(uri(ss.method, "wrong", ss.port), false);
            tcp.start();
            try (Socket s = viaTcp(tcp, echo.getLocalPort())) {
                // ss-server drops what it cannot open and answers nothing (until its own timeout)
                s.getOutputStream().write(1);
                // Two seconds of silence counts as the failure.
                s.setSoTimeout(2000);
                assertThrows(SocketTimeoutException.class, () -> s.getInputStream().read());
            }
            // Only that connection failed: the server is still running, and after switching to the
            // right password the next connection echoes.
            assertFalse(tcp.stopped);
            use(uri(ss.method, "right", ss.port), false);
            try (Socket s = viaTcp(tcp, echo.getLocalPort())) {
                assertTrue(echoes(s, 10));
            }
        } finally {
            tcp.stop();
        }
    }
}

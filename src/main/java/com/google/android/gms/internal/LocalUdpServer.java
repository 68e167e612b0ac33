/*
 * Relays UDP datagrams between apps and a Shadowsocks server. start binds the local socket and
 * runs receive on its own thread. For each datagram, receive looks up the NAT session by the
 * source port, puts the session's target in front of the data, seals it with the first configured
 * server's cipher and sends it from that port's relay socket. The first datagram from a port
 * creates its relay socket and an answer thread, which opens each reply, strips its address and
 * sends the data back to the app through the local socket. The relays map is shared by both kinds
 * of thread, and stop closes every socket so all threads end.
 */
package com.google.android.gms.internal;

import com.brimeno.shadowsocks.core.ShadowsocksVpnService;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The local UDP server. The VPN's NAT points each app datagram at it from the app's own port; the
 * datagram goes, by the session of that port, to the app's remote address and port through the
 * Shadowsocks server's UDP relay, and the answers come back to the app's port.
 */
public class LocalUdpServer {
    public int boundPort;
    /**
     * Set by stop before the sockets close, so the receive loop can tell a requested shutdown from
     * a failure; the receive thread also sets it on any exit.
     */
    public volatile boolean stopped;

    /** An app port's relay socket closes after this long without an answer. */
    private static final int IDLE_MS = 60000;

    private final int port;
    /**
     * Assigned by start before the receive thread begins; receive reads from it and every answer
     * thread sends replies through it.
     */
    private DatagramSocket local;
    /** One relay socket per app port, so the answers find their app. */
    private final Map<Integer, DatagramSocket> relays = new ConcurrentHashMap<>();

    public LocalUdpServer(int port) {
        this.port = port;
    }

    /**
     * Listens on every address, as the NAT sends datagrams to the VPN address (port 0: any free
     * port, then in boundPort).
     */
    public void start() throws IOException {
        local = new DatagramSocket(port);
        // With port 0 the system picks a free port, and the actual one is read back here.
        boundPort = local.getLocalPort();
        new Thread(this::receive, "LocalUdpServer").start();
    }

    public void stop() {
        // Set first, so the exception that closing the socket raises in receive is not logged as
        // an error.
        stopped = true;
        LocalTcpServer.close(local);
        // Closing a relay makes its answer thread leave receive with an IOException, and that
        // thread then removes it from the map.
        for (DatagramSocket relay : relays.values()) {
            relay.close();
        }
    }

    private void receive() {
        // One buffer of the largest UDP size is reused for every datagram; withAddress copies the
        // data out before the next receive overwrites it.
        byte[] buffer = new byte[65536];
        try {
            while (true) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                local.receive(packet);
                // The datagram's source port names the app connection; a port without a session is
                // dropped and the loop waits for the next datagram.
                NatSession session = NatSessions.get(packet.getPort());
                if (session == null) {
                    AppLog.debug("UDP: no session for port " + packet.getPort());
                    continue;
                }
                try {
                    ProxyConfig.Remote server = ProxyConfig.getInstance().first();
                    // The plaintext is the 7-byte IPv4 target followed by the payload, hence 7 +
                    // length; a 100-byte datagram seals 107 bytes.
                    byte[] sealed = server.cipher.sealPacket(
                            withAddress(session.remoteIp, session.remotePort, buffer, packet.getLength()), 0,
                            7 + packet.getLength());
                    relay(packet.getSocketAddress(), packet.getPort())
                            .send(new DatagramPacket(sealed, sealed.length, server.address()));
                } catch (IOException | GeneralSecurityException e) {
                    AppLog.debug("UDP relay of port " + packet.getPort() + " failed: " + e);
                }
            }
        } catch (IOException e) {
            if (!stopped) {
                AppLog.error("Local UDP Server failed: " + e);
            }
        } finally {
            // the service stops when its UDP server has stopped
            stopped = true;
        }
    }

    /** The target in SOCKS5 form followed by the data. */
    static byte[] withAddress(int ip, int port, byte[] data, int length) {
        // copyOf pads the 7-byte address with zeros to the full length, and the payload then fills
        // bytes 7 onward.
        byte[] out = Arrays.copyOf(SsAead.address(ip, port), 7 + length);
        System.arraycopy(data, 0, out, 7, length);
        return out;
    }

    /** A protected socket (outside the VPN) for the Shadowsocks UDP relay. */
    static DatagramSocket protectedSocket() throws IOException {
        DatagramSocket socket = new DatagramSocket();
        ShadowsocksVpnService service = ShadowsocksVpnService.getInstance();
        if (service != null) {
            // Protection keeps this socket's traffic off the VPN interface, so sealed packets
            // reach the server instead of re-entering the tunnel; without a running service the
            // socket is returned unprotected.
            service.protect(socket);
        }
        return socket;
    }

    /** The data of a relay answer, without its address. */
    static byte[] open(ProxyConfig.Remote server, DatagramPacket packet) throws GeneralSecurityException {
        byte[] data = server.cipher.openPacket(packet.getData(), packet.getOffset(), packet.getLength());
        // addressLength reads the type byte and returns 7 for IPv4, 4 plus the name length for a
        // name, and 19 for IPv6; opened data shorter than that is rejected.
        int skip = SsAead.addressLength(data);
        if (skip > data.length) {
            throw new GeneralSecurityException("Short relay packet");
        }
        return Arrays.copyOfRange(data, skip, data.length);
    }

    private DatagramSocket relay(SocketAddress app, int appPort) throws IOException {
        // Only the receive thread calls this, so the get and the later put do not race each other;
        // the map is concurrent because answer threads remove entries.
        DatagramSocket relay = relays.get(appPort);
        if (relay == null) {
            relay = protectedSocket();
            // The timeout counts only receives, so a port that keeps sending but gets no answer
            // for 60 s still loses its socket, and its next datagram creates a new one.
            relay.setSoTimeout(IDLE_MS);
            relays.put(appPort, relay);
            DatagramSocket socket = relay;
            // The app's address is captured when the socket is made, and every answer on this
            // socket goes back to it.
            new Thread(() -> answer(socket, app, appPort), "UdpRelay").start();
        }
        return relay;
    }

    private void answer(DatagramSocket relay, SocketAddress app, int appPort) {
        byte[] buffer = new byte[65536];
        try {
            while (true) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                relay.receive(packet);
                try {
                    // Each answer is opened with whichever server is first now.
                    byte[] data = open(ProxyConfig.getInstance().first(), packet);
                    local.send(new DatagramPacket(data, data.length, app));
                } catch (GeneralSecurityException e) {
                    AppLog.debug("UDP answer for port " + appPort + " dropped: " + e);
                }
            }
        } catch (SocketTimeoutException e) {
            // idle: a later datagram opens a new one
        } catch (IOException e) {
            // closed
        } finally {
            // The two-argument remove deletes the entry only while it still maps to this socket,
            // so a newer socket for the same port stays registered.
            relays.remove(appPort, relay);
            relay.close();
        }
    }
}

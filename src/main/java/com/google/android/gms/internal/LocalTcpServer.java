/*
 * Accepts the app connections that the VPN's NAT redirects here and relays each one through the
 * Shadowsocks server. start binds and runs an accept thread, and each accepted socket gets its own
 * thread. That thread finds the NatSession by the connection's source port, connects to the first
 * configured server, writes the target address into the sealed stream and copies both ways. Every
 * open socket is tracked so that stop can close them all, and stopped tells an expected close from
 * a failure.
 */
package com.google.android.gms.internal;

import com.brimeno.shadowsocks.core.ShadowsocksVpnService;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The local TCP server. The VPN's NAT points each app connection at it from the app's own port;
 * the connection is carried, by the session of that port, to the app's remote address and port
 * through the Shadowsocks server.
 */
public class LocalTcpServer {
    /**
     * Actual port after start, e.g. the free port chosen when port is 0.
     */
    public int boundPort;
    /**
     * Set by stop before closing, so the accept thread's IOException is not logged as an error;
     * also set whenever the accept loop ends.
     */
    public volatile boolean stopped;

    private final int port;
    private ServerSocket server;
    /**
     * A concurrent set, because relay threads add and remove sockets while stop iterates.
     */
    private final Set<Closeable> open = ConcurrentHashMap.newKeySet();

    public LocalTcpServer(int port) {
        this.port = port;
    }

    /**
     * Listens on every address, as the NAT sends connections to the VPN address (port 0: any free
     * port, then in boundPort).
     */
    public void start() throws IOException {
        // Backlog of 50 pending connections.
        server = new ServerSocket(port, 50);
        boundPort = server.getLocalPort();
        new Thread(this::accept, "LocalTcpServer").start();
    }

    public void stop() {
        stopped = true;
        close(server);
        for (Closeable c : open) {
            close(c);
        }
    }

    private void accept() {
        try {
            while (true) {
                Socket app = server.accept();
                // One thread per connection; relay adds a second, so each connection uses two
                // threads.
                new Thread(() -> carry(app), "LocalTcpRelay").start();
            }
        } catch (IOException e) {
            if (!stopped) {
                AppLog.error("Local TCP Server failed: " + e);
            }
        } finally {
            // the service stops when its TCP server has stopped
            stopped = true;
        }
    }

    private void carry(Socket app) {
        Socket remote = new Socket();
        // Tracked before connecting, so stop can also cut a connect still in progress.
        open.add(app);
        open.add(remote);
        try {
            NatSession session = NatSessions.get(app.getPort());
            // No session, e.g. one already gone, ends the connection at once.
            if (session == null) {
                throw new IOException("No session for port " + app.getPort());
            }
            ProxyConfig.Remote server = ProxyConfig.getInstance().first();
            // Protected before connecting, so the proxy connection itself goes outside the VPN
            // instead of looping back into it.
            protect(remote);
            remote.connect(server.address(), DeviceUtils.sslTimeoutMillis());
            OutputStream out = server.cipher.seal(remote.getOutputStream());
            // The first sealed bytes name the app's destination, so the server knows where to
            // connect.
            out.write(SsAead.address(session.remoteIp, session.remotePort));
            relay(app, app.getInputStream(), app.getOutputStream(),
                    remote, server.cipher.open(remote.getInputStream()), out);
        } catch (IOException e) {
            AppLog.debug("TCP relay of port " + app.getPort() + " failed: " + e);
        } finally {
            // Sockets pipe already closed are closed again harmlessly, since close ignores null
            // and swallows errors.
            close(app);
            close(remote);
            open.remove(app);
            open.remove(remote);
        }
    }

    /** Keeps an outgoing socket out of the VPN, when the service runs. */
    static void protect(Socket socket) {
        ShadowsocksVpnService service = ShadowsocksVpnService.getInstance();
        if (service != null) {
            service.protect(socket);
        }
    }

    /**
     * Copies a to b and b to a until both ends are done; an end of stream half-closes the other
     * side, an error closes both.
     */
    static void relay(Socket a, InputStream aIn, OutputStream aOut, Socket b, InputStream bIn, OutputStream bOut) {
        // The reverse direction runs on its own thread while this thread copies forward; join
        // keeps carry from closing the sockets before both directions are done.
        Thread back = new Thread(() -> pipe(bIn, aOut, a, b), "TcpRelayBack");
        back.start();
        pipe(aIn, bOut, b, a);
        try {
            back.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void pipe(InputStream in, OutputStream out, Socket to, Socket from) {
        byte[] buffer = new byte[16384];
        try {
            for (int n; (n = in.read(buffer)) >= 0; ) {
                out.write(buffer, 0, n);
            }
            // End of input half-closes the far side, which lets the other direction keep flowing,
            // e.g. a request that finishes before its response.
            to.shutdownOutput();
        } catch (IOException | UnsupportedOperationException e) {
            // A failed read or write, or a socket that cannot half-close, tears down both ends,
            // which also ends the opposite pipe.
            close(to);
            close(from);
        }
    }

    static void close(Closeable c) {
        try {
            // Null-tolerant and quiet, so cleanup paths can call it on any socket.
            if (c != null) {
                c.close();
            }
        } catch (IOException ignored) {
        }
    }
}

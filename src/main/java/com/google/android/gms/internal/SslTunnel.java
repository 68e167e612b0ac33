/*
 * Opens a loopback listener at construction, and run() then accepts connections in a loop, giving
 * each one its own thread. That thread dials host:port, wraps the socket in TLS and relays bytes
 * both ways between the two sockets. The open-socket set is shared between those threads and
 * close(), so stopping the tunnel closes the listener and every live connection together. run()
 * blocks in accept, so it must be started on its own thread.
 */
package com.google.android.gms.internal;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * The SSL mode's TLS tunnel: each connection accepted on 127.0.0.1:localPort is carried over TLS
 * to host:port (the server's TLS front) and relayed both ways. The server's certificate is not
 * checked: TLS only wraps the traffic here, the Shadowsocks AEAD inside it authenticates the
 * server by the password.
 */
public class SslTunnel implements Runnable {

    /**
     * Loopback listener with a backlog of 50; closing it is what makes a blocked accept in run()
     * throw and end the loop.
     */
    private final ServerSocket server;
    private final String host;
    private final int port;
    private final int timeoutMillis;
    private volatile boolean running = true;
    /**
     * Local and raw sockets of live connections; concurrent because each connection thread adds
     * and removes its own pair while close() iterates from another thread.
     */
    private final Set<Closeable> open = ConcurrentHashMap.newKeySet();

    /** Binds the local port at once, so the Shadowsocks client can connect as soon as it starts. */
    public SslTunnel(int localPort, String host, int port, int timeoutMillis) throws IOException {
        server = new ServerSocket(localPort, 50, InetAddress.getByName("127.0.0.1"));
        this.host = host;
        this.port = port;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public void run() {
        try {
            // One TLS context is built per run() and shared by every connection thread.
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(null, new TrustManager[]{new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }}, null);
            // The flag is only checked after accept returns, so after setRunning(false) one more
            // connection can still be accepted and carried before the loop ends.
            while (running) {
                Socket local = server.accept();
                new Thread(() -> carry(local, tls), "SslTunnel").start();
            }
        } catch (IOException | GeneralSecurityException e) {
            // When close() or setRunning(false) cleared the flag first, the accept failure from a
            // closed listener is the normal way out and is not logged.
            if (running) {
                AppLog.error("SSL tunnel stopped: " + e);
            }
        } finally {
            // Runs on every exit, including a failed context setup, so the listener and any live
            // connections are always released when the loop ends.
            close();
        }
    }

    private void carry(Socket local, SSLContext tls) {
        // Created unconnected so protect is applied to it before any traffic is sent.
        Socket raw = new Socket();
        // Both sockets are registered before any network step, so close() can reach them while
        // connect or the handshake is still blocked.
        open.add(local);
        open.add(raw);
        try {
            LocalTcpServer.protect(raw);
            raw.connect(new InetSocketAddress(host, port), timeoutMillis);
            // autoClose is true, so closing the TLS socket also closes raw; host and port are
            // given to the TLS layer as the peer.
            SSLSocket remote = (SSLSocket) tls.getSocketFactory().createSocket(raw, host, port, true);
            // The timeout bounds only the handshake; it is reset to 0 (no read timeout) afterwards
            // so an idle relayed connection is not dropped.
            remote.setSoTimeout(timeoutMillis);
            remote.startHandshake();
            remote.setSoTimeout(0);
            LocalTcpServer.relay(local, local.getInputStream(), local.getOutputStream(),
                    remote, remote.getInputStream(), remote.getOutputStream());
            // Reached only when relay returns normally; on an exception the finally closes raw,
            // which the TLS socket wraps.
            LocalTcpServer.close(remote);
        } catch (IOException e) {
            AppLog.error("SSL tunnel to " + host + ":" + port + " failed: " + e);
        } finally {
            // Runs on every path, so a failed connect or handshake still releases the local
            // connection and drops both sockets from the shared set.
            LocalTcpServer.close(local);
            LocalTcpServer.close(raw);
            open.remove(local);
            open.remove(raw);
        }
    }

    /** Running or not: a stopped tunnel accepts no more connections. */
    public void setRunning(boolean running) {
        // Clearing the flag neither closes the listener nor live connections; close() does both.
        this.running = running;
    }

    /** Closes the local port and every tunnelled connection. */
    public void close() {
        // Cleared first so run() treats the accept failure caused by closing the listener as a
        // stop and does not log it.
        running = false;
        LocalTcpServer.close(server);
        // Iterating the concurrent set is allowed while connection threads remove their own
        // entries.
        for (Closeable c : open) {
            LocalTcpServer.close(c);
        }
    }
}

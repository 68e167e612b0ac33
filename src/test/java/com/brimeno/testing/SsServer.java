/*
 * Starts an ss-server process for one method and password on a free port, and blocks until the
 * port accepts TCP connections. Tests read port, method and password to point the client at it.
 * close() ends the process, so the class fits try-with-resources.
 */
package com.brimeno.testing;

import java.io.File;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A real Shadowsocks server (Debian's ss-server) on 127.0.0.1, for tests. */
public final class SsServer implements AutoCloseable {

    public final int port;
    public final String method;
    public final String password;
    private final Process process;

    public SsServer(String method, String password, boolean udp) throws Exception {
        this.method = method;
        this.password = password;
        this.port = freePort();
        // -t 30 sets ss-server's timeout, and -u adds UDP relay on the same port.
        List<String> cmd = new ArrayList<>(Arrays.asList("ss-server", "-s", "127.0.0.1", "-p",
                String.valueOf(port), "-k", password, "-m", method, "-t", "30"));
        if (udp) {
            cmd.add("-u");
        }
        process = new ProcessBuilder(cmd).redirectErrorStream(true)
                .redirectOutput(new File(System.getProperty("java.io.tmpdir"), "ss-server-" + port + ".log"))
                .start();
        // Probes with a connect every 50 ms. It gives up after 10 s, or at once if the process has
        // exited, with the last connect error as cause.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            try (Socket probe = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception e) {
                if (System.currentTimeMillis() > end || !process.isAlive()) {
                    throw new IllegalStateException("ss-server did not start", e);
                }
                Thread.sleep(50);
            }
        }
    }

    /** A TCP and UDP port free on 127.0.0.1 now. */
    public static int freePort() throws Exception {
        while (true) {
            // Binds TCP on an ephemeral port, then UDP on the same number. A BindException means
            // UDP was taken, so another port is tried; both close before return, so the port is
            // free but not reserved.
            try (ServerSocket s = new ServerSocket(0); DatagramSocket d = new DatagramSocket(s.getLocalPort())) {
                return s.getLocalPort();
            } catch (java.net.BindException ignored) {
            }
        }
    }

    @Override
    public void close() {
        process.destroy();
    }
}

/*
 * Holds the process-wide list of Shadowsocks servers. addServers parses config text into Remote
 * entries, each holding the host and port to send to and an SsAead built from the method and
 * password. The UDP relay calls first for every datagram and answer. The list is copy-on-write, so
 * relay threads read it without locking while servers are added.
 */
package com.google.android.gms.internal;

import android.content.pm.ApplicationInfo;

import com.brimeno.injector.lite.BaseApplication;
import com.brimeno.shadowsocks.core.ShadowsocksVpnService;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The proxy config: the Shadowsocks servers parsed from the config text; the relays use the first. */
public final class ProxyConfig {
    private static final ProxyConfig INSTANCE = new ProxyConfig();
    public final List<Remote> servers = new CopyOnWriteArrayList<>();

    /** One Shadowsocks server and its cipher. */
    public static final class Remote {
        public final String host;
        public final int port;
        public final SsAead cipher;

        Remote(String host, int port, SsAead cipher) {
            this.host = host;
            this.port = port;
            this.cipher = cipher;
        }

        public InetSocketAddress address() {
            // Built anew on each call; this InetSocketAddress constructor resolves the host name
            // when it runs.
            return new InetSocketAddress(host, port);
        }
    }

    public static ProxyConfig getInstance() {
        return INSTANCE;
    }

    /** Debug logging: on in debuggable builds. */
    public static boolean isDebugLogging() {
        return (BaseApplication.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The server the relays use. */
    public Remote first() throws IOException {
        // An empty list raises an IOException, so the UDP receive loop logs it per datagram
        // instead of stopping.
        if (servers.isEmpty()) {
            throw new IOException("No Shadowsocks server configured");
        }
        return servers.get(0);
    }

    /**
     * Adds the servers of the config: one SIP002 URI a line, ss://BASE64URL(method:password)@host:port
     * (padding and the standard alphabet accepted, a #name ignored). In SSL mode the server is the
     * local end of the TLS tunnel, 127.0.0.1:getSslLocalPort().
     */
    public void addServers(String config, boolean ssl) throws Exception {
        List<Remote> servers = new ArrayList<>();
        // Any run of whitespace separates URIs, so several may share a line; null or blank text
        // yields no servers and the exception below.
        for (String line : (config == null ? "" : config).trim().split("\\s+")) {
            if (!line.isEmpty()) {
                // A bad URI throws here before any server is added, so a config is taken whole or
                // not at all; a successful config is appended to the servers already held.
                servers.add(parse(line, ssl));
            }
        }
        if (servers.isEmpty()) {
            throw new Exception("No ss:// server in the config");
        }
        this.servers.addAll(servers);
    }

    private static Remote parse(String uri, boolean ssl) throws Exception {
        if (!uri.startsWith("ss://")) {
            throw new Exception("Not an ss:// URI");
        }
        // The fragment is cut first, so a # in the name cannot reach the host or port.
        String rest = uri.substring(5).replaceFirst("#.*", "");
        int at = rest.lastIndexOf('@');
        // Both searches run from the end, so in [::1]:8388 the last colon is the port separator;
        // colon < at rejects a URI with no port after the host.
        int colon = rest.lastIndexOf(':');
        if (at < 0 || colon < at) {
            throw new Exception("ss:// URI without @host:port");
        }
        String userInfo;
        try {
            // Mapping + and / to their URL-safe forms lets standard base64 decode as well; the URL
            // decoder accepts padding.
            userInfo = new String(Base64.getUrlDecoder().decode(rest.substring(0, at).replace('+', '-').replace('/', '_')),
                    StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new Exception("ss:// URI with bad base64: " + e.getMessage());
        }
        // The first colon splits the method from the password, so the password may contain colons.
        int split = userInfo.indexOf(':');
        if (split < 0) {
            throw new Exception("ss:// URI without method:password");
        }
        // Strips the brackets of an IPv6 literal.
        String host = rest.substring(at + 1, colon).replaceAll("^\\[|]$", "");
        int port;
        try {
            port = Integer.parseInt(rest.substring(colon + 1));
        } catch (NumberFormatException e) {
            throw new Exception("ss:// URI with bad port");
        }
        if (host.isEmpty() || port < 1 || port > 65535) {
            throw new Exception("ss:// URI with bad host or port");
        }
        // An unsupported method throws NoSuchAlgorithmException here.
        SsAead cipher = new SsAead(userInfo.substring(0, split), userInfo.substring(split + 1));
        if (ssl) {
            // In SSL mode the parsed host and port are still checked but not used.
            return new Remote("127.0.0.1", ShadowsocksVpnService.getSslLocalPort(), cipher);
        }
        return new Remote(host, port, cipher);
    }

    /** The servers as parsed, for the log: method@host:port, no password. */
    public String describe() {
        StringBuilder text = new StringBuilder();
        // Only the cipher's method, host and port are printed; the password stays out.
        for (Remote server : servers) {
            text.append(text.length() > 0 ? ", " : "").append(server.cipher.method).append('@')
                    .append(server.host).append(':').append(server.port);
        }
        return text.toString();
    }
}

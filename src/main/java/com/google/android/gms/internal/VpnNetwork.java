/*
 * Supplies the fixed VPN interface settings and a free loopback port, and parses user route lists
 * into CIDR entries. Routes are split by family and added to the matching NetworkSet with the
 * include flag.
 */
package com.google.android.gms.internal;

import android.net.VpnService;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/** The VPN interface's addresses, a free local port and route lists. */
public final class VpnNetwork {

    /** The VPN address: no setting names one, so null (the service's default). */
    public static String vpnAddress() {
        return null;
    }

    /** The bypass address: the interface's other address in the default VPN subnet. */
    public static String bypassAddress() {
        return "172.16.0.2";
    }

    /** The interface's prefix length: a /24 for IPv4, a /64 for IPv6. */
    public static int prefixLength(String address) {
        return address.contains(":") ? 64 : 24;
    }

    /** A local port free now (bound on 127.0.0.1, then released); 0 when none could be bound. */
    public static int freeLocalPort() {
        // Port 0 asks the system for any free port; the socket closes when the try ends, so
        // another process may take the port before the caller binds it.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Adds a comma or space separated route list ("a.b.c.d/len", IPv6 "x::y/len"; no length is one
     * host) to the IPv4 or IPv6 space with the flag. A bad entry is logged and left out.
     */
    public static void addRoutes(VpnService service, NetworkSet v4, NetworkSet v6, String routes,
            boolean include) {
        // Splits on runs of commas and whitespace; an empty or blank list yields one empty entry,
        // and a leading comma yields an empty first entry, both skipped below.
        for (String route : routes.trim().split("[,\\s]+")) {
            if (route.isEmpty()) {
                continue;
            }
            int slash = route.indexOf('/');
            String ip = slash < 0 ? route : route.substring(0, slash);
            boolean isV6 = ip.contains(":");
            try {
                int length = slash < 0 ? (isV6 ? 128 : 32) : Integer.parseInt(route.substring(slash + 1));
                (isV6 ? v6 : v4).add(new Cidr(ip, length), include);
            } catch (IllegalArgumentException e) {
                // Only IllegalArgumentException and its subclasses are caught, so one bad entry is
                // skipped and the rest of the list is still added.
                AppLog.error("Route ignored: " + route + " " + e.getMessage());
            }
        }
    }
}

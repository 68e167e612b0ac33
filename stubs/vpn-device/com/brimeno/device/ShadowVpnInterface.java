package com.brimeno.device;

import static org.robolectric.util.ReflectionHelpers.getField;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import com.android.internal.net.VpnConfig;
import com.google.common.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowVpnService;

import java.io.*;
import java.net.*;
import java.nio.channels.SocketChannel;

/**
 * Stand-in for the device's VPN interface: a Robolectric shadow of VpnService.Builder (registered in
 * src/test/resources/robolectric.properties). The builder's own code records the calls; this parses
 * the String overloads (Android-only InetAddress.parseNumericAddress) and makes establish() return a
 * descriptor over one end of a loopback TCP connection. For tests: {@link #config}, the last
 * established VpnConfig (addresses, routes, dnsServers, allowed/disallowedApplications, session, mtu),
 * and {@link #kernel}, the other end, to read and write packets as the kernel would (a stream: split
 * by the IPv4 total length). Closing either end gives the other's read -1.
 */
@Implements(VpnService.Builder.class)
public class ShadowVpnInterface {

    public static volatile VpnConfig config;
    public static volatile Socket kernel;

    @RealObject
    private VpnService.Builder builder;

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        return builder.addAddress(InetAddresses.forString(address), prefixLength);
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        return builder.addRoute(InetAddresses.forString(address), prefixLength);
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        return builder.addDnsServer(InetAddresses.forString(address));
    }

    /** Any package, as on a device: its builder looks the package up and ignores the answer. */
    @Implementation
    protected void verifyApp(String packageName) {
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        VpnConfig c = getField(builder, "mConfig");
        c.addresses = getField(builder, "mAddresses");
        c.routes = getField(builder, "mRoutes");
        SocketChannel app;
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            app = SocketChannel.open(listener.getLocalSocketAddress());
            kernel = listener.accept();
        }
        app.setOption(StandardSocketOptions.TCP_NODELAY, true);
        config = c;
        FileDescriptor fd = getField(app, "fd");
        return new ParcelFileDescriptor(fd) {
            @Override
            public void close() throws IOException {
                // closed once, here or by the app's streams; shutdown wakes a read blocked on it
                if (fd.valid()) {
                    app.shutdownInput();
                    new FileInputStream(fd).close();
                }
                super.close();
            }
        };
    }

    /** Every VpnService.protect() overload succeeds; prepare() stays Robolectric's. */
    @Implements(VpnService.class)
    public static class Protect extends ShadowVpnService {

        @Implementation
        protected boolean protect(int socket) {
            // A device's protect() returns false when the socket cannot be kept out of the VPN.
            return true;
        }

        @Implementation
        protected boolean protect(DatagramSocket socket) {
            return true;
        }
    }
}

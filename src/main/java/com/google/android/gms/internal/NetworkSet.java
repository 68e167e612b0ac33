/*
 * Turns CIDR blocks marked included or excluded into a list of routes. Networks are kept in the
 * order added. routes first drops included networks covered by another, then carves each excluded
 * network out of what remains, and finally sorts the pieces. Each Network stores its address as a
 * non-negative BigInteger with the host bits cleared, so IPv4 and IPv6 use the same arithmetic and
 * differ only in bit width.
 */
package com.google.android.gms.internal;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/** A set of networks, each added as included or excluded. */
public final class NetworkSet {

    private final List<Network> networks = new ArrayList<>();

    public void add(Cidr cidr, boolean include) {
        networks.add(new Network(cidr, include));
    }

    /** The included networks less the excluded ones, as non-overlapping networks in address order. */
    public Collection<Network> routes() {
        List<Network> result = new ArrayList<>();
        for (Network network : added(true)) {
            // one inside another adds nothing
            if (result.stream().noneMatch(n -> n.contains(network))) {
                // An included network added later that is broader replaces the narrower ones it
                // covers.
                result.removeIf(network::contains);
                result.add(network);
            }
        }
        for (Network excluded : added(false)) {
            List<Network> rest = new ArrayList<>();
            for (Network network : result) {
                // CIDR blocks either nest or are disjoint, so an excluded network lies inside a
                // route, covers it entirely, or misses it; in the middle case the route is
                // dropped.
                if (network.contains(excluded)) {
                    rest.addAll(network.without(excluded));
                } else if (!excluded.contains(network)) {
                    rest.add(network);
                }
            }
            result = rest;
        }
        // Sorting by width first puts all IPv4 routes before IPv6 ones, then orders them by
        // numeric address.
        result.sort(Comparator.comparing((Network n) -> n.bits).thenComparing(n -> n.address));
        return result;
    }

    /** The networks added with that flag. */
    public Collection<Network> added(boolean include) {
        List<Network> added = new ArrayList<>();
        for (Network network : networks) {
            if (network.include == include) {
                added.add(network);
            }
        }
        return added;
    }

    public void clear() {
        networks.clear();
    }

    /** One network: its address (host bits cleared) and prefix length. */
    public static class Network {
        public int prefixLength;
        final BigInteger address;
        final int bits;
        final boolean include;

        public Network(Cidr cidr, boolean include) {
            this(new BigInteger(1, cidr.address), cidr.length, cidr.address.length * 8, include);
        }

        private Network(BigInteger address, int length, int bits, boolean include) {
            this.address = address.shiftRight(bits - length).shiftLeft(bits - length);
            this.prefixLength = length;
            this.bits = bits;
            this.include = include;
        }

        /** Whether the other network lies inside this one. */
        public boolean contains(Network other) {
            // Networks of different widths never contain each other, so IPv4 and IPv6 stay apart.
            return bits == other.bits && prefixLength <= other.prefixLength
                    && other.address.shiftRight(bits - prefixLength).shiftLeft(bits - prefixLength).equals(address);
        }

        /** This network less one inside it: the sibling of each of its supernets below this one. */
        List<Network> without(Network inner) {
            List<Network> pieces = new ArrayList<>();
            for (int length = prefixLength + 1; length <= inner.prefixLength; length++) {
                pieces.add(new Network(inner.address.flipBit(bits - length), length, bits, include));
            }
            return pieces;
        }

        public String ipv4Address() {
            return text(4);
        }

        public String ipv6Address() {
            return text(16);
        }

        private String text(int size) {
            byte[] raw = address.toByteArray();
            byte[] bytes = new byte[size];
            for (int i = 1; i <= Math.min(size, raw.length); i++) {
                bytes[size - i] = raw[raw.length - i];
            }
            try {
                return InetAddress.getByAddress(bytes).getHostAddress();
            } catch (UnknownHostException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String toString() {
            return (bits == 32 ? ipv4Address() : ipv6Address()) + "/" + prefixLength;
        }
    }
}

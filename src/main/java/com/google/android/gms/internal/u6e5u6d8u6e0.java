package com.google.android.gms.internal;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/** A set of networks, each added as included or excluded. */
public final class u6e5u6d8u6e0 {

    private final List<uffa0_u34f> networks = new ArrayList<>();

    public void ﾠ_͏(ufb83 cidr, boolean include) {
        networks.add(new uffa0_u34f(cidr, include));
    }

    /** The included networks less the excluded ones, as non-overlapping networks in address order. */
    public Collection<uffa0_u34f> ﾠﾠ͏() {
        List<uffa0_u34f> result = new ArrayList<>();
        for (uffa0_u34f network : ﾠ_(true)) {
            // one inside another adds nothing
            if (result.stream().noneMatch(n -> n.ﾠ__(network))) {
                result.removeIf(network::ﾠ__);
                result.add(network);
            }
        }
        for (uffa0_u34f excluded : ﾠ_(false)) {
            List<uffa0_u34f> rest = new ArrayList<>();
            for (uffa0_u34f network : result) {
                if (network.ﾠ__(excluded)) {
                    rest.addAll(network.without(excluded));
                } else if (!excluded.ﾠ__(network)) {
                    rest.add(network);
                }
            }
            result = rest;
        }
        result.sort(Comparator.comparing((uffa0_u34f n) -> n.bits).thenComparing(n -> n.address));
        return result;
    }

    /** The networks added with that flag. */
    public Collection<uffa0_u34f> ﾠ_(boolean include) {
        List<uffa0_u34f> added = new ArrayList<>();
        for (uffa0_u34f network : networks) {
            if (network.include == include) {
                added.add(network);
            }
        }
        return added;
    }

    public void ﾠ__() {
        networks.clear();
    }

    /** One network: its address (host bits cleared) and prefix length. */
    public static class uffa0_u34f {
        public int ﾠ_͏_3;
        final BigInteger address;
        final int bits;
        final boolean include;

        public uffa0_u34f(ufb83 cidr, boolean include) {
            this(new BigInteger(1, cidr.address), cidr.length, cidr.address.length * 8, include);
        }

        private uffa0_u34f(BigInteger address, int length, int bits, boolean include) {
            this.address = address.shiftRight(bits - length).shiftLeft(bits - length);
            this.ﾠ_͏_3 = length;
            this.bits = bits;
            this.include = include;
        }

        /** Whether the other network lies inside this one. */
        public boolean ﾠ__(uffa0_u34f other) {
            return bits == other.bits && ﾠ_͏_3 <= other.ﾠ_͏_3
                    && other.address.shiftRight(bits - ﾠ_͏_3).shiftLeft(bits - ﾠ_͏_3).equals(address);
        }

        /** This network less one inside it: the sibling of each of its supernets below this one. */
        List<uffa0_u34f> without(uffa0_u34f inner) {
            List<uffa0_u34f> pieces = new ArrayList<>();
            for (int length = ﾠ_͏_3 + 1; length <= inner.ﾠ_͏_3; length++) {
                pieces.add(new uffa0_u34f(inner.address.flipBit(bits - length), length, bits, include));
            }
            return pieces;
        }

        public String ﾠ_() {
            return text(4);
        }

        public String ﾠﾠ͏() {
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
            return (bits == 32 ? ﾠ_() : ﾠﾠ͏()) + "/" + ﾠ_͏_3;
        }
    }
}

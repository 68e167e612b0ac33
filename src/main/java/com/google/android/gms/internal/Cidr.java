/*
 * Parses and checks a numeric IPv4 or IPv6 address with a prefix length and keeps the address
 * bytes and the length in package-private fields. Any bad input makes the constructor throw
 * IllegalArgumentException.
 */
package com.google.android.gms.internal;

import java.net.InetAddress;
import java.net.UnknownHostException;

/** A CIDR: a numeric IPv4 or IPv6 address and a prefix length (IllegalArgumentException if bad). */
public final class Cidr {

    final byte[] address;
    final int length;

    public Cidr(String ip, int len) {
        address = parse(ip);
        if (len < 0 || len > address.length * 8) {
            throw new IllegalArgumentException("Bad prefix length: " + ip + "/" + len);
        }
        length = len;
    }

    private static byte[] parse(String ip) {
        if (ip.contains(":")) {
            try {
                return InetAddress.getByName(ip).getAddress();
            } catch (UnknownHostException e) {
                throw new IllegalArgumentException("Bad address: " + ip);
            }
        }
        // The -1 limit keeps empty parts, so "1.2.3." splits into four with an empty last part.
        // parseInt rejects that part with NumberFormatException, which is itself an
        // IllegalArgumentException.
        String[] octets = ip.split("\\.", -1);
        if (octets.length != 4) {
            throw new IllegalArgumentException("Bad address: " + ip);
        }
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            int octet = Integer.parseInt(octets[i]);
            if (octet < 0 || octet > 255) {
                throw new IllegalArgumentException("Bad address: " + ip);
            }
            bytes[i] = (byte) octet;
        }
        return bytes;
    }
}

/*
 * Rewrites checksums in place in an IPv4 packet buffer and offers big-endian and dotted-address
 * helpers. Both update methods go through transport, which first refreshes the IPv4 header
 * checksum and then the TCP or UDP checksum, each taken from the folded ones' complement sum.
 */
package com.google.android.gms.internal;

/** Packet helpers: IPv4/TCP/UDP checksums, big-endian fields, IPv4 address text. */
public final class PacketUtils {

    /** Recomputes the IPv4 header and TCP checksums. */
    public static void updateTcpChecksums(Ipv4Header ip, TcpHeader tcp) {
        // TCP keeps its checksum 16 bytes into its header.
        transport(ip, tcp.offset + 16);
    }

    /** Recomputes the IPv4 header and UDP checksums. */
    public static void updateUdpChecksums(Ipv4Header ip, UdpHeader udp) {
        // UDP keeps its checksum 6 bytes into its header.
        transport(ip, udp.offset + 6);
    }

    /** The checksum field at checksumAt (within the IP payload) covers the pseudo header and the payload. */
    private static void transport(Ipv4Header ip, int checksumAt) {
        byte[] b = ip.data;
        int start = ip.offset + ip.getHeaderLength();
        int length = ip.getPayloadLength();
        // The field is zeroed before summing; otherwise the old checksum would be added into the
        // new one.
        writeShort(b, ip.offset + 10, 0);
        writeShort(b, ip.offset + 10, ~sum(b, ip.offset, ip.getHeaderLength(), 0));
        writeShort(b, checksumAt, 0);
        // pseudo header: source, destination, protocol, length
        long pseudo = sum(b, ip.offset + 12, 8, ip.getProtocol() + length);
        // Protocol and length go into the initial value as plain integers, which the final folding
        // makes equal to adding them as 16-bit words.
        int checksum = ~sum(b, start, length, pseudo) & 0xFFFF;
        // UDP sends a computed 0 as all ones (0 there means "no checksum")
        writeShort(b, checksumAt, checksum == 0 && ip.getProtocol() == 17 ? 0xFFFF : checksum);
    }

    /** Ones' complement sum of the 16-bit words, folded. */
    private static int sum(byte[] b, int offset, int length, long initial) {
        long sum = initial;
        for (int i = 0; i < length - 1; i += 2) {
            sum += readShort(b, offset + i);
        }
        if ((length & 1) != 0) {
            // An odd last byte counts as the high half of a word padded with zero.
            sum += (b[offset + length - 1] & 0xFF) << 8;
        }
        // Folding adds the carries back: 0x1FFFE becomes 0xFFFE + 0x1 = 0xFFFF. That addition can
        // carry again, hence the loop.
        while ((sum >> 16) != 0) {
            sum = (sum & 0xFFFF) + (sum >> 16);
        }
        return (int) sum;
    }

    /** An address as dotted text. */
    public static String ipToString(int address) {
        // The unsigned shift keeps the first octet positive: 0xC0A80001 gives 192.168.0.1.
        return (address >>> 24) + "." + (address >> 16 & 0xFF) + "." + (address >> 8 & 0xFF) + "." + (address & 0xFF);
    }

    /** Dotted text as an address. */
    public static int parseIp(String address) {
        String[] parts = address.split("\\.");
        if (parts.length != 4) {
            throw new IllegalArgumentException("Not an IPv4 address: " + address);
        }
        int value = 0;
        for (String part : parts) {
            // A part that is not a number throws NumberFormatException from parseInt, itself an
            // IllegalArgumentException.
            int n = Integer.parseInt(part);
            if (n < 0 || n > 255) {
                throw new IllegalArgumentException("Not an IPv4 address: " + address);
            }
            value = value << 8 | n;
        }
        return value;
    }

    static int readShort(byte[] b, int offset) {
        return (b[offset] & 0xFF) << 8 | (b[offset + 1] & 0xFF);
    }

    static void writeShort(byte[] b, int offset, int value) {
        b[offset] = (byte) (value >> 8);
        b[offset + 1] = (byte) value;
    }

    static int readInt(byte[] b, int offset) {
        return readShort(b, offset) << 16 | readShort(b, offset + 2);
    }

    static void writeInt(byte[] b, int offset, int value) {
        writeShort(b, offset, value >>> 16);
        writeShort(b, offset + 2, value);
    }
}

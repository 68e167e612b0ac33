/*
 * Reads and writes IPv4 header fields in place, at fixed offsets from offset, through PacketUtils'
 * int and short helpers. Changes therefore show in the packet bytes the view wraps.
 */
package com.google.android.gms.internal;

/** A view of the IPv4 header at an offset of a byte array (the bytes stay in the array). */
public class Ipv4Header {
    public byte[] data;
    public int offset;

    public Ipv4Header(byte[] data, int offset) {
        this.data = data;
        this.offset = offset;
    }

    /** Protocol: 6 TCP, 17 UDP. */
    public byte getProtocol() {
        return data[offset + 9];
    }

    /** Header length in bytes. */
    public int getHeaderLength() {
        // The low nibble of the first byte counts 32-bit words, e.g. 0x45 gives 5 * 4 = 20 bytes.
        return (data[offset] & 0x0F) * 4;
    }

    /** Source address. */
    public int getSourceAddress() {
        return PacketUtils.readInt(data, offset + 12);
    }

    public void setSourceAddress(int address) {
        PacketUtils.writeInt(data, offset + 12, address);
    }

    /** Destination address. */
    public int getDestinationAddress() {
        return PacketUtils.readInt(data, offset + 16);
    }

    public void setDestinationAddress(int address) {
        PacketUtils.writeInt(data, offset + 16, address);
    }

    /** Total length: header and payload. */
    public int getTotalLength() {
        return PacketUtils.readShort(data, offset + 2);
    }

    public void setTotalLength(int length) {
        PacketUtils.writeShort(data, offset + 2, length);
    }

    /** Payload length. */
    public int getPayloadLength() {
        // E.g. a total of 60 with a 20-byte header leaves 40 bytes of TCP or UDP data.
        return getTotalLength() - getHeaderLength();
    }

    @Override
    public String toString() {
        // For logs: both addresses in text form, the protocol number and the header length.
        return String.format("%s->%s Pro=%s, HLen=%d", PacketUtils.ipToString(getSourceAddress()), PacketUtils.ipToString(getDestinationAddress()), getProtocol(), getHeaderLength());
    }
}

/*
 * Reads and writes UDP header fields in place in a shared packet buffer, so port and length
 * changes land directly in the packet bytes.
 */
package com.google.android.gms.internal;

/** A view of the UDP header at an offset of a byte array. */
public class UdpHeader {
    public byte[] data;
    public int offset;

    public UdpHeader(byte[] data, int offset) {
        this.data = data;
        this.offset = offset;
    }

    /** Source port. */
    public int getSourcePort() {
        // UDP layout: source port at 0, destination at 2, length at 4, checksum at 6, each two
        // bytes.
        return PacketUtils.readShort(data, offset);
    }

    public void setSourcePort(int port) {
        PacketUtils.writeShort(data, offset, port);
    }

    /** Destination port. */
    public int getDestinationPort() {
        return PacketUtils.readShort(data, offset + 2);
    }

    public void setDestinationPort(int port) {
        PacketUtils.writeShort(data, offset + 2, port);
    }

    /** Sets the length field: header and payload. */
    public void setLength(int length) {
        // The value counts the 8-byte header plus payload; for example, 20 bytes of data give 28.
        PacketUtils.writeShort(data, offset + 4, length);
    }

    @Override
    public String toString() {
        // Reads the length field back from bytes 4–5, so the text shows what the packet holds.
        return String.format("%d->%d Len=%d", getSourcePort(), getDestinationPort(), PacketUtils.readShort(data, offset + 4));
    }
}

/*
 * Reads and writes the TCP port fields in place in a shared packet buffer, so every change lands
 * directly in the packet bytes.
 */
package com.google.android.gms.internal;

/** A view of the TCP header at an offset of a byte array. */
public class TcpHeader {
    public byte[] data;
    public int offset;

    public TcpHeader(byte[] data, int offset) {
        this.data = data;
        this.offset = offset;
    }

    /** Source port. */
    public int getSourcePort() {
        // Source port is bytes 0–1 of the header, destination bytes 2–3.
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

    @Override
    public String toString() {
        // Byte 13 holds the flag bits; the 0x3F mask keeps the low six (URG, ACK, PSH, RST, SYN,
        // FIN), so a SYN-ACK prints Flags=12.
        return String.format("%d->%d Flags=%02x", getSourcePort(), getDestinationPort(), data[offset + 13] & 0x3F);
    }
}

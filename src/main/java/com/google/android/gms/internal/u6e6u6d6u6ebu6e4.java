package com.google.android.gms.internal;

/** A view of the IPv4 header at an offset of a byte array (the bytes stay in the array). */
public class u6e6u6d6u6ebu6e4 {
    public byte[] ﾠ_͏;
    public int ﾠ_͏_2;

    public u6e6u6d6u6ebu6e4(byte[] data, int offset) {
        ﾠ_͏ = data;
        ﾠ_͏_2 = offset;
    }

    /** Protocol: 6 TCP, 17 UDP. */
    public byte ﾠ_() {
        return ﾠ_͏[ﾠ_͏_2 + 9];
    }

    /** Header length in bytes. */
    public int ﾠ_͏_12() {
        return (ﾠ_͏[ﾠ_͏_2] & 0x0F) * 4;
    }

    /** Source address. */
    public int ﾠﾠ͏() {
        return u699.readInt(ﾠ_͏, ﾠ_͏_2 + 12);
    }

    public void ﾠ͏_(int address) {
        u699.writeInt(ﾠ_͏, ﾠ_͏_2 + 12, address);
    }

    /** Destination address. */
    public int ﾠ__() {
        return u699.readInt(ﾠ_͏, ﾠ_͏_2 + 16);
    }

    public void ﾠ__5(int address) {
        u699.writeInt(ﾠ_͏, ﾠ_͏_2 + 16, address);
    }

    /** Total length: header and payload. */
    public int ﾠ__3() {
        return u699.readShort(ﾠ_͏, ﾠ_͏_2 + 2);
    }

    public void setTotalLength(int length) {
        u699.writeShort(ﾠ_͏, ﾠ_͏_2 + 2, length);
    }

    /** Payload length. */
    public int ﾠ_͏_11() {
        return ﾠ__3() - ﾠ_͏_12();
    }

    @Override
    public String toString() {
        return String.format("%s->%s Pro=%s, HLen=%d", u699.ﾠﾠ͏(ﾠﾠ͏()), u699.ﾠﾠ͏(ﾠ__()), ﾠ_(), ﾠ_͏_12());
    }
}

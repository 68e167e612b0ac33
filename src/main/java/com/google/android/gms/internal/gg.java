package com.google.android.gms.internal;

/** A view of the TCP header at an offset of a byte array. */
public class gg {
    public byte[] data;
    public int ﾠ_͏_2;

    public gg(byte[] data, int offset) {
        this.data = data;
        ﾠ_͏_2 = offset;
    }

    /** Source port. */
    public int ﾠﾠ͏() {
        return u699.readShort(data, ﾠ_͏_2);
    }

    public void ﾠ__5(int port) {
        u699.writeShort(data, ﾠ_͏_2, port);
    }

    /** Destination port. */
    public int ﾠ__() {
        return u699.readShort(data, ﾠ_͏_2 + 2);
    }

    public void ﾠ__4(int port) {
        u699.writeShort(data, ﾠ_͏_2 + 2, port);
    }

    @Override
    public String toString() {
        return String.format("%d->%d Flags=%02x", ﾠﾠ͏(), ﾠ__(), data[ﾠ_͏_2 + 13] & 0x3F);
    }
}

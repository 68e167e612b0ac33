package com.google.android.gms.internal;

/** A view of the UDP header at an offset of a byte array. */
public class cm {
    public byte[] data;
    public int ﾠ_͏_2;

    public cm(byte[] data, int offset) {
        this.data = data;
        ﾠ_͏_2 = offset;
    }

    /** Source port. */
    public int ﾠ__() {
        return u699.readShort(data, ﾠ_͏_2);
    }

    public void ﾠﾠ͏(int port) {
        u699.writeShort(data, ﾠ_͏_2, port);
    }

    /** Destination port. */
    public int ﾠ_͏_11() {
        return u699.readShort(data, ﾠ_͏_2 + 2);
    }

    public void ﾠ_(int port) {
        u699.writeShort(data, ﾠ_͏_2 + 2, port);
    }

    /** Sets the length field: header and payload. */
    public void setLength(int length) {
        u699.writeShort(data, ﾠ_͏_2 + 4, length);
    }

    @Override
    public String toString() {
        return String.format("%d->%d Len=%d", ﾠ__(), ﾠ_͏_11(), u699.readShort(data, ﾠ_͏_2 + 4));
    }
}

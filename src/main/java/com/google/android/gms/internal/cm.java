package com.google.android.gms.internal;

public class cm {
    public byte[] data;
    public int ﾠ_͏_2;

    public cm(byte[] data, int offset) {
        this.data = data;
        ﾠ_͏_2 = offset;
    }

    public int ﾠ__() { return 0; }
    public void ﾠﾠ͏(int port) { }
    public int ﾠ_͏_11() { return 0; }
    public void ﾠ_(int port) { }
}

package com.google.android.gms.internal;

public class gg {
    public byte[] data;
    public int ﾠ_͏_2;

    public gg(byte[] data, int offset) {
        this.data = data;
        ﾠ_͏_2 = offset;
    }

    public int ﾠﾠ͏() { return 0; }
    public void ﾠ__5(int port) { }
    public int ﾠ__() { return 0; }
    public void ﾠ__4(int port) { }
}

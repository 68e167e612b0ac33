package com.google.android.gms.internal;

public class u6e6u6d6u6ebu6e4 {
    public byte[] ﾠ_͏;
    public int ﾠ_͏_2;

    public u6e6u6d6u6ebu6e4(byte[] data, int offset) {
        ﾠ_͏ = data;
        ﾠ_͏_2 = offset;
    }

    public byte ﾠ_() { return 0; }
    public int ﾠ_͏_12() { return 20; }
    public int ﾠﾠ͏() { return 0; }
    public void ﾠ͏_(int address) { }
    public int ﾠ__() { return 0; }
    public void ﾠ__5(int address) { }
    public int ﾠ__3() { return 0; }
    public int ﾠ_͏_11() { return 0; }
}

package com.google.android.gms.internal;

public class bh {
    public int ﾠ_͏_4;
    public boolean ﾠ_͏_5;

    public bh(int port) { }
    public void ﾠ_͏_11() throws Exception { }
    public void ﾠ__() { }
}

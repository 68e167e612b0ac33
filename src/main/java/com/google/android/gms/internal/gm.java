package com.google.android.gms.internal;

public class gm {
    public int ﾠ_͏_4;
    public boolean ﾠ_͏_5;

    public gm(int port) { }
    public void ﾠ_͏_11() throws Exception { }
    public void ﾠ__() { }
}

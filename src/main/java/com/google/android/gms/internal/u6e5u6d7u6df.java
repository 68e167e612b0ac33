package com.google.android.gms.internal;

public final class u6e5u6d7u6df {
    public static u6e5u6d7u6e1 ﾠ_͏_12(int port) { return null; }
    public static u6e5u6d7u6e1 ﾠ__(int port, int remoteIp, int remotePort, int localIp) { return new u6e5u6d7u6e1(); }
    public static void ﾠ_͏() { }
}
